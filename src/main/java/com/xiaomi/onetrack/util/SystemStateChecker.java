package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * Whether a blocking device-id lookup may run here: not on the main thread.
 */
public final class SystemStateChecker {
    private SystemStateChecker() {
    }

    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
