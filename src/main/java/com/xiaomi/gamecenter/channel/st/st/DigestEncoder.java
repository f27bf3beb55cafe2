package com.xiaomi.gamecenter.channel.st.st;

/**
 * Text form of a digest: lower-case hex.
 */
public final class DigestEncoder {
    private DigestEncoder() {
    }

    public static String encode(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
