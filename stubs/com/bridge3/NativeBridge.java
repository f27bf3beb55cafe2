package com.bridge3;

/**
 * Stand-in for the native validity check (a .so this build does not ship): with no native library loaded, no value
 * is ever reported valid.
 */
public final class NativeBridge {

    private NativeBridge() {
    }

    public static boolean isValid(String value) {
        return false;
    }
}
