package com.xiaomi.onetrack.util;

/**
 * The analytics SDK's own log wrapper: every logging form its files call, written through the app's logger.
 */
public final class Logger2 {
    /** Verbose SDK logging (debug-only event fields, no upload intervals); off in this app. */
    public static volatile boolean debugEnabled = false;

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        app.sdk.base.util.common.Logger2.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        app.sdk.base.util.common.Logger2.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        app.sdk.base.util.common.Logger2.debug(tag, msg + " " + tr);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        app.sdk.base.util.common.Logger2.info(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        info(tag, msg + " " + tr);
    }

    public static void warn(String tag, String msg) {
        app.sdk.base.util.common.Logger2.warn(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        app.sdk.base.util.common.Logger2.error(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logWithThrowable(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static String makeTag(String name) {
        return name;
    }

    public static String buildTag(String name) {
        return makeTag(name);
    }
}
