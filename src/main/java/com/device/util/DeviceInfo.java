package com.device.util;

import app.config.loader.PrefsStore;

/**
 * Device and install facts used across the app.
 */
public final class DeviceInfo {
    /** Prefs key of the saved run mode (1 = test mode). */
    public static final String KEY_SAVED_MODE = "saved_mode";

    private DeviceInfo() {
    }

    /** The saved run mode: 1 in test mode, 0 when none is saved. */
    public static int getSavedMode() {
        return PrefsStore.getInt(KEY_SAVED_MODE, 0);
    }
}
