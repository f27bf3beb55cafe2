package com.device.util;

import app.config.loader.PrefsStore;

/**
 * Device and install facts used across the app. The public values below are the overrides that the start-up override
 * file (app.cache.CacheStorageInit) sets; each stays null (0 for the count) when the file does not set it.
 */
public final class DeviceInfo {
    public static int count;
    public static String token;
    public static String value;
    public static String cachedId;
    public static String deviceRecord;
    public static String channel;
    public static String altId;
    public static String storedValue;
    public static String value2;
    public static String installRecord;
    public static String token2;

    /** Prefs key of the saved run mode (1 = test mode). */
    public static final String KEY_SAVED_MODE = "saved_mode";

    private DeviceInfo() {
    }

    /** The saved run mode: 1 in test mode, 0 when none is saved. */
    public static int getSavedMode() {
        return PrefsStore.getInt(KEY_SAVED_MODE, 0);
    }

    public static void saveCount(int value) {
        count = value;
    }

    public static void saveToken(String value) {
        token = value;
    }

    public static void saveValue(String v) {
        value = v;
    }

    public static void setCachedId(String value) {
        cachedId = value;
    }

    public static void saveDeviceRecord(String value) {
        deviceRecord = value;
    }

    public static void saveChannel(String value) {
        channel = value;
    }

    public static void setAltId(String value) {
        altId = value;
    }

    public static void saveStoredValue(String value) {
        storedValue = value;
    }

    public static void saveValue2(String value) {
        value2 = value;
    }

    public static void saveInstallRecord(String value) {
        installRecord = value;
    }

    public static void saveToken2(String value) {
        token2 = value;
    }
}
