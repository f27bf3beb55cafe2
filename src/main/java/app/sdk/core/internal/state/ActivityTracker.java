package app.sdk.core.internal.state;

/**
 * Whether the native config library answers in this process. The build ships no native library, so it stays off
 * and config lookups answer empty.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private boolean enabled;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
