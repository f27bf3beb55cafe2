/*
 * Stream, hex and close helpers for byte-level I/O.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

/**
 * IO util.
 */
public final class IoUtils {
    /**
     * Copies in 8 KB chunks until read returns zero or less. Returns null on failure, and closes
     * the caller's stream either way.
     */
    public static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;

        try {
            while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }

        return null;
    }

    public static String toHexString(byte[] buffer) {
        if (buffer == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (byte b : buffer) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes ff instead of a
            // sign-extended ffffffff; shorter results are then padded to two characters.
            String hex = Integer.toHexString(b & 0XFF);
            while (hex.length() < 2) {
                hex = StringDecoder.decode(new byte[]{-66}, 142) + hex;
            }

            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * Null-safe; any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
