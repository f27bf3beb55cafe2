package app.sdk.impl;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game manager: one instance that the Unity host activity, the launcher and the lifecycle helper talk to.
 */
public class AdSdkProvider {
    private static volatile AdSdkProvider instance;

    private final HashMap<String, String> deeplinkParams = new HashMap<>();

    public static AdSdkProvider getInstance() {
        if (instance == null) {
            synchronized (AdSdkProvider.class) {
                if (instance == null) {
                    instance = new AdSdkProvider();
                }
            }
        }
        return instance;
    }

    /** Keeps the launch and deep-link parameters for the game, which reads them with {@link #getLaunchOption()}. */
    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public synchronized String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }
}
