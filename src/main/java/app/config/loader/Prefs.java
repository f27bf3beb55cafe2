package app.config.loader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.sdk.base.util.common.Logger2;

/**
 * 配置文本工具
 */
public final class Prefs {

    /** JSON 对象文本 → 键值表；不是 JSON 对象时为空表 */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            Logger2.warn(json, e.getMessage());
        }
        return map;
    }

    // (分组, 键) 两段组成存储键
    public static boolean getFlag(String group, String key) {
        return PrefsStore.getBoolean(group + key, false);
    }

    public static long getLong(String group, String key, long def) {
        return PrefsStore.getLong(group + key, def);
    }

    public static void putLong(String group, String key, long value) {
        PrefsStore.putLong(group + key, value);
    }

    public static String getString(String group, String key, String def) {
        return PrefsStore.getString(group + key, def);
    }

    public static void putString(String group, String key, String value) {
        PrefsStore.putString(group + key, value);
    }
}
