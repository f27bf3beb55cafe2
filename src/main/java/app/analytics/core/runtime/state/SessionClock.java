package app.analytics.core.runtime.state;

/**
 * When this process's session began (wall-clock ms): the moment the app's code first asked for it.
 */
public final class SessionClock {
    private static final long START_TIME = System.currentTimeMillis();

    private SessionClock() {
    }

    public static long getStartTime() {
        return START_TIME;
    }
}
