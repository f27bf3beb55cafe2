package app.sdk.core.internal.state;

/**
 * Whether the native config library is loaded. It is not part of this code, so config lookups answer "".
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }
}
