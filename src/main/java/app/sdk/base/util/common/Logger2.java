package app.sdk.base.util.common;

import android.util.Log;

/**
 * The app's one log wrapper over {@link android.util.Log}; every Logger2/Logger/LogUtil/DebugLog name points here.
 */
public final class Logger2 {
    private static final String DEFAULT_TAG = "Logger2";

    private Logger2() {
    }

    public static void write(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
