package com.xiaomi.onetrack.util;

import app.config.loader.PrefsStore;

/**
 * The analytics SDK's saved state in the app's key-value store: the encrypted id config, the remote config and
 * their times, the local event key, the event serial and the install ids.
 */
public final class PrefUtil {
    private static final String KEY_ENCRYPTED_CONFIG = "ot_encrypted_config";
    private static final String KEY_CONFIG_UPDATE_TIME = "ot_config_update_time";
    private static final String KEY_REMOTE_CONFIG = "ot_remote_config";
    private static final String KEY_CONFIG_EXPIRE_TIME = "ot_config_expire_time";
    private static final String KEY_CONFIG_VERSION = "ot_config_version";

    private PrefUtil() {
    }

    public static String getEncryptedConfig() {
        return PrefsStore.getString(KEY_ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String value) {
        PrefsStore.putString(KEY_ENCRYPTED_CONFIG, value);
    }

    public static void setConfigUpdateTime(long time) {
        PrefsStore.putLong(KEY_CONFIG_UPDATE_TIME, time);
    }

    public static String getRemoteConfig() {
        return PrefsStore.getString(KEY_REMOTE_CONFIG, "");
    }

    public static void setRemoteConfig(String value) {
        PrefsStore.putString(KEY_REMOTE_CONFIG, value);
    }

    public static long getConfigExpireTime() {
        return PrefsStore.getLong(KEY_CONFIG_EXPIRE_TIME, 0L);
    }

    public static void setConfigExpireTime(long time) {
        PrefsStore.putLong(KEY_CONFIG_EXPIRE_TIME, time);
    }

    public static void setConfigVersion(String version) {
        PrefsStore.putString(KEY_CONFIG_VERSION, version);
    }
}
