package app.config.loader;

import android.content.Context;

/**
 * System UI sizes.
 */
public final class SystemUiSizes {

    /** Status bar height in pixels, 0 when it cannot be read. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
