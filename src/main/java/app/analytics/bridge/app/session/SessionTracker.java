package app.analytics.bridge.app.session;

/**
 * The time (ms) the current session was last marked.
 */
public final class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();

    public long timestamp;

    private SessionTracker() {
    }

    public static SessionTracker getInstance() {
        return INSTANCE;
    }
}
