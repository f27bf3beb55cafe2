/*
 * Stand-in for the MiMo ad SDK's common utilities (outside ad service): only the members the project calls.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
