package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Umeng crash module's helpers: cut a text to at most a number of UTF-8 bytes, never splitting a
 * character.
 */
public final class UMCrashUtils {
    private UMCrashUtils() {
    }

    public static String splitByByte(String text, int maxBytes) {
        if (text == null) {
            return null;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int size = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }
}
