package app.promo.dialog;

import app.analytics.core.runtime.state.SessionClock;

/**
 * The app's event log helpers.
 */
public final class EventLogger {
    private EventLogger() {
    }

    /** When this session began (wall-clock ms). */
    public static long reportAndShow() {
        return SessionClock.getStartTime();
    }
}
