package app.config.loader;

import android.util.Base64;

/**
 * Base64 text of bytes (no line breaks).
 */
public final class Base642 {
    private Base642() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
