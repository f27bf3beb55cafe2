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

    /** The start-up stage reached (4: the game activity is up); stages only go up. */
    public static int logLevel = -1;

    public static void setLogLevel(int level) {
        if (level > logLevel) {
            logLevel = level;
        }
    }
}
