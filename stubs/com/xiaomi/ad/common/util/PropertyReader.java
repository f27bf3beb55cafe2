/*
 * Stand-in for the MiMo ad SDK's common utilities (outside ad service): only the members the project calls.
 */
package com.xiaomi.ad.common.util;

/** Reads a system property; "" when it is unset or cannot be read. */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
