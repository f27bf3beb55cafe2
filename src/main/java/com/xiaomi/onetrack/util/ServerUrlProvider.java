package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.config.loader.PrefsStore;

/**
 * The analytics servers: the config and the event upload address. The SDK's built-in hosts are not in this
 * code, so both stay empty until the remote config's extra names them.
 */
public final class ServerUrlProvider {
    private static final String KEY_CONFIG_URL = "config_url";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String PREF_PREFIX = "ot_";
    private static final ServerUrlProvider INSTANCE = new ServerUrlProvider();

    private ServerUrlProvider() {
    }

    public static ServerUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return PrefsStore.getString(PREF_PREFIX + KEY_CONFIG_URL, "");
    }

    public String getServerUrl() {
        return PrefsStore.getString(PREF_PREFIX + KEY_SERVER_URL, "");
    }

    /** Keeps the addresses the remote config's extra names. */
    public void updateUrls(JSONObject extra) {
        for (String key : new String[]{KEY_CONFIG_URL, KEY_SERVER_URL}) {
            String url = extra.optString(key);
            if (!TextUtils.isEmpty(url)) {
                PrefsStore.putString(PREF_PREFIX + key, url);
            }
        }
    }
}
