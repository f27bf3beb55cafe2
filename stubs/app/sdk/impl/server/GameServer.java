package app.sdk.impl.server;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the game's own server (cash-out, invite, pvp, red-packet groups, integral, CDKey, order checks,
 * questionnaires, notices, update checks and the reporting back-ends). Its address and protocol are not in the
 * code, so it can't be reached: every request is logged and answered as not available.
 */
public final class GameServer {
    public static final String TAG = "GameServer";
    /** The status of every answer: the service is not available. */
    public static final int NOT_AVAILABLE = -1;
    public static final String NOT_AVAILABLE_MESSAGE = "not available";

    public interface Callback {
        void onResponse(int status, String body);
    }

    private GameServer() {
    }

    /** Sends a request for one feature with its arguments; the answer comes to the callback on the calling thread. */
    public static void request(String feature, Callback callback, Object... args) {
        Log.i(TAG, feature + " " + Arrays.toString(args) + " -> " + NOT_AVAILABLE);
        callback.onResponse(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
    }
}
