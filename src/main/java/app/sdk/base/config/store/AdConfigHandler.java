package app.sdk.base.config.store;

import android.text.TextUtils;

import com.gardadex.ConfigLoader;

/**
 * Key-value look-up in the game's config.
 */
public final class AdConfigHandler {
    private static final AdConfigHandler INSTANCE = new AdConfigHandler();

    public static AdConfigHandler getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return ConfigLoader.getConfigValue(key);
    }

    /** The value of {@code key}, else {@code fallback}. */
    public String getValueOr(String key, String fallback) {
        String value = getValue(key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
