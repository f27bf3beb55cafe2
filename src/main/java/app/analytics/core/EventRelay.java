package app.analytics.core;

import java.util.HashMap;

/**
 * Where counted events are passed on.
 */
public final class EventRelay {
    private EventRelay() {
    }

    public interface Callback {
        void onEvent(String channel, HashMap<String, String> params);
    }
}
