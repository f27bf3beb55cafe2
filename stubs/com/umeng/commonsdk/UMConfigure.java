package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's configuration entry (UMConfigure). The SDK sends what it is given to its
 * servers; this replacement keeps every call it gets (also those of MobclickAgent and UMGameAgent) in {@link #RECORDS}
 * and writes it to the log.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** Every call the stand-in got, oldest first: the method name followed by its arguments. */
    public static final List<String> RECORDS = new ArrayList<>();

    private static boolean logEnabled;

    private UMConfigure() {
    }

    public static synchronized void record(String method, Object... args) {
        String entry = method + Arrays.deepToString(args);
        RECORDS.add(entry);
        if (logEnabled) {
            Log.i("UMLog", entry);
        }
    }

    public static void preInit(Context context, String appKey, String channel) {
        record("preInit", appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init", appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        record("setLogEnabled", enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        record("setProcessEvent", enabled);
    }

    /** The id the SDK's server issues: none reaches this build, so there is none. */
    public static String getUmengZID(Context context) {
        return "";
    }
}
