package app.core.store.version.core;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the event reporter that config helpers send their events through (none until one is set).
 */
public final class AdSdkConfig {

    public static Reporter reporter;

    private AdSdkConfig() {
    }

    public interface Reporter {
        void send(Context context, String event, HashMap<String, String> params);
    }
}
