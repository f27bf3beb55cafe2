package com.bridge3;

/**
 * Stand-in for the app's own JNI bridge (a .so this build does not ship): with no native library loaded, no value
 * is ever reported valid, nothing is resolved, and the app id handed to it is only kept.
 */
public final class NativeBridge {
    public static String appId;

    private NativeBridge() {
    }

    public static boolean isValid(String value) {
        return false;
    }

    /** Native label lookup: without the library nothing resolves. */
    public static String resolve(String tag) {
        return "";
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
