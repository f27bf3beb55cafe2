package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Stand-in for the game-centre SDK's reporter, which sends result codes to the SDK's own server. That server is
 * outside this code: the code is written to the log.
 */
public final class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Logger.d(Logger.DEF_TAG, "report " + code);
    }
}
