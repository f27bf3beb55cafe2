package com.bgmenu;

/**
 * Stand-in for a native library's Java bridge (config start-up). The library is not part of this code,
 * so the call does nothing.
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static void OCKsC() {
    }
}
