package app.core.base.base.base;

/**
 * The launcher's start-up hook. Nothing in the app reads a start-up mark, so it does nothing.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void retCode() {
    }
}
