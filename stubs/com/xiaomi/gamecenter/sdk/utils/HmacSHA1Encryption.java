package com.xiaomi.gamecenter.sdk.utils;

/**
 * Stand-in for the game-centre SDK's HMAC helper; the code calls only its hex encoder (lower-case).
 */
public final class HmacSHA1Encryption {
    private HmacSHA1Encryption() {
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
