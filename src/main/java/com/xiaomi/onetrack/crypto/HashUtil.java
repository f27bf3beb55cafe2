/*
 * Turns strings and byte arrays into message digests and renders them as text. Most public helpers
 * choose one of several digest algorithms, fetch a fresh MessageDigest through getDigest, and hand
 * the digest bytes to toHexString, which maps every byte to two hex characters. String inputs are
 * first converted to bytes with a named charset by getBytesWithCharset. formattedDigest takes a
 * different route: it formats the digest as a non-negative BigInteger through a format pattern and
 * lowercases the result. No mutable state is shared between calls.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2;
import app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92;

/**
 * Hash Algorithm
 */
public class HashUtil {

    /**
     * Indexed by a 4-bit value from 0 to 15, so entry 10 is 'a'; encodeHex reads it when lowercase
     * output is requested.
     */
    private static final char[] HEX_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Same layout as HEX_LOWER with uppercase letters, picked when toHexString is called with
     * false.
     */
    private static final char[] HEX_UPPER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String algorithm;

    static {
        algorithm = u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 249);
    }

    /**
     * Returns a new instance on every call, so callers never share digest state. An unknown
     * algorithm is rethrown as an unchecked RuntimeException that carries only the message, not
     * the original exception as its cause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * A null str reaches hashDigest as a null array. An unsupported charset name does the same,
     * because getBytesWithCharset swallows that exception.
     */
    public static byte[] hashBytes(String str) {
        return hashDigest(getBytesWithCharset(str,
                u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 44)));
    }

    /**
     * Lowercase hex of hashBytes, so the string is twice as long as the digest in bytes.
     */
    public static String hashHex(String str) {
        return toHexString(hashBytes(str), true);
    }

    public static String fingerprintHex(String str) {
        return toHexString(fingerprintBytes(str), true);
    }

    public static String checksumHex(String str) {
        return toHexString(checksumBytes(str), true);
    }

    public static byte[] checksumBytes(String str) {
        return checksumDigest(getBytesWithCharset(str,
                u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 127)));
    }

    public static byte[] fingerprintBytes(String str) {
        return getFingerprintDigest()
                .digest(getBytesWithCharset(str, u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 87)));
    }

    /**
     * Null and empty strings return "" without digesting. Other strings are encoded with the
     * platform default charset, unlike the charset-specific helpers above.
     */
    public static String formattedDigestOrEmpty(String str) {
        if (TextUtils.isEmpty(str)) return "";
        return formattedDigest(str.getBytes());
    }

    public static String hashHexOfBytes(byte[] bytes) {
        return toHexString(hashDigest(bytes), true);
    }

    private static MessageDigest getFingerprintDigest() {
        return getDigest(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 36));
    }

    public static String checksumHexOfBytes(byte[] bytes) {
        return toHexString(checksumDigest(bytes), true);
    }

    /**
     * Starts from "", so a null array, or any failure while digesting or formatting, yields an
     * empty string. Failures are logged, not thrown.
     */
    public static String formattedDigest(byte[] bytes) {
        String digestString = "";
        if (bytes != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(
                        u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 247));
                instance.update(bytes);
                // BigInteger(1, ...) reads the digest as a non-negative number, so a leading byte
                // such as 0x80 is not taken as a sign bit.
                digestString = String.format(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 155),
                        new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                Logger2.logError(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 46),
                        u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 243) + e);
            }
        }
        // Lowercasing makes the result independent of whether the format pattern emits uppercase
        // letters.
        return digestString.toLowerCase();
    }

    private static MessageDigest getHashDigest() {
        return getDigest(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 6));
    }

    private static MessageDigest getChecksumDigest() {
        return getDigest(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 118));
    }

    public static byte[] checksumDigest(byte[] data) {
        return getChecksumDigest().digest(data);
    }

    /**
     * Each call gets a fresh digest instance, so concurrent callers need no locking.
     */
    public static byte[] hashDigest(byte[] data) {
        return getHashDigest().digest(data);
    }

    public static String toHexString(byte[] data, boolean toLowerCase) {
        return new String(encodeHex(data, toLowerCase ? HEX_LOWER : HEX_UPPER));
    }

    /**
     * Each byte yields two characters, high nibble first. For 0x3C, (0xF0 & 0x3C) >>> 4 is 3 and
     * 0x0F & 0x3C is 12, giving "3c". Masking first matters because bytes are signed: 0xF0 & -1 is
     * 240, and 240 >>> 4 is 15.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        // two characters form the hex value.
        int i = 0;
        for (int j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Returns null both for a null string and for an unsupported charset, so callers cannot tell
     * these cases apart.
     */
    private static byte[] getBytesWithCharset(String str, String charset) {
        byte[] result = null;
        if (str != null) {
            try {
                result = str.getBytes(charset);
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return result;
    }
}
