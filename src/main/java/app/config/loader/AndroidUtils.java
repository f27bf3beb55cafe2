package app.config.loader;

import android.app.Activity;

import com.device.util.DeviceInfo;

/**
 * Helpers over the Android app.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /** The shown page becomes the one that DeviceInfo's open calls start from. */
    public static void init(Activity activity) {
        DeviceInfo.init(activity);
    }
}
