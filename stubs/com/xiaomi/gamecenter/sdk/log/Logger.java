package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * Stand-in for the game-centre SDK's logger: writes to the Android log.
 */
public final class Logger {
    public static String DEF_TAG = "GameCenterSdk";

    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
