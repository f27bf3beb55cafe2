package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * Stand-in for the game-centre SDK's logger, written to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
