package app.config.loader;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.promo.dialog.AppContext;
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

    private static SharedPreferences file(String name) {
        return AppContext.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // (文件, 键)
    public static boolean getFlag(String name, String key) {
        return file(name).getBoolean(key, false);
    }

    public static long getLong(String name, String key, long def) {
        return file(name).getLong(key, def);
    }

    public static void putLong(String name, String key, long value) {
        file(name).edit().putLong(key, value).apply();
    }

    public static String getString(String name, String key, String def) {
        return file(name).getString(key, def);
    }

    public static void putString(String name, String key, String value) {
        file(name).edit().putString(key, value).apply();
    }
}
