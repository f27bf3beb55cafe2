package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the game-centre SDK's MD5 helper: the MD5 digest of bytes, raw or as lower-case hex.
 */
public final class MD5 {
    private MD5() {
    }

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeHex(byte[] data) {
        return HmacSHA1Encryption.toHex(digest(data));
    }

    public static String encode(byte[] data) {
        return encodeHex(data);
    }
}
