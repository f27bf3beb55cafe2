package com.bgmenu;

/**
 * Stand-in for the app's native menu library (a .so this build does not ship): its start-up call does nothing.
 */
public final class NativeBridge {

    private NativeBridge() {
    }

    public static void OCKsC() {
    }
}
