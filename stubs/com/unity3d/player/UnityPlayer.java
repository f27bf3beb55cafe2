package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (com.unity3d.player, part of the Unity runtime, not on Maven Central).
 * It renders nothing: {@link #UnitySendMessage} writes each message to the log under the tag {@link #TAG},
 * and {@link #destroy()} only logs, so no test JVM is ended.
 */
public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    /** The message a game object's method would receive in the engine. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
