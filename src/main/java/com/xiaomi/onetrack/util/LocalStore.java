package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.core.AppConfig;

import app.config.loader.PrefsStore;

/**
 * Locally kept event facts: the running event serial and the app version events are made under.
 */
public final class LocalStore {
    private static final String KEY_SERIAL = "ot_event_serial";

    private LocalStore() {
    }

    /** The next event serial of this install, counting up from 1. */
    public static synchronized String getSerial() {
        long serial = PrefsStore.getLong(KEY_SERIAL, 0L) + 1;
        PrefsStore.putLong(KEY_SERIAL, serial);
        return String.valueOf(serial);
    }

    public static String getAppVersion() {
        return String.valueOf(AppConfig.getAppVersionCode());
    }

    public static String getAppVersionName() {
        return AppConfig.getAppVersion();
    }
}
