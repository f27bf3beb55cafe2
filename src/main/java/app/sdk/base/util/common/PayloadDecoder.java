package app.sdk.base.util.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the encoded part of a real-name result (Base64 of JSON text) into the JSON text.
 */
public final class PayloadDecoder {
    private PayloadDecoder() {
    }

    public static String decode(String payload) {
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
