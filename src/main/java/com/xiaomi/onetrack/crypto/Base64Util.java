package com.xiaomi.onetrack.crypto;

import android.util.Base64;

/**
 * Base64 without line breaks, for keys, config data and the lines of the record files.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
