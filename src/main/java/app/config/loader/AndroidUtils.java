package app.config.loader;

import android.app.Activity;

/**
 * Helpers over the Android app.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /** Set-up of a shown page; the work it stood for is not in the code, so it does nothing. */
    public static void init(Activity activity) {
    }
}
