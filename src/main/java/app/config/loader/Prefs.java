package app.config.loader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Preference and config-text helpers.
 */
public final class Prefs {

    private Prefs() {
    }

    /** A JSON object's entries as strings; empty for text that is not a JSON object. */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignore) {
        }
        return map;
    }


    public static void put(String name, String key, boolean value) {
        PrefsStore.prefs(name).edit().putBoolean(key, value).apply();
    }

    public static String getString(String name, String key, String def) {
        return PrefsStore.prefs(name).getString(key, def);
    }

    public static boolean getFlag(String name, String key) {
        return PrefsStore.prefs(name).getBoolean(key, false);
    }

    public static long getLong(String name, String key, long def) {
        return PrefsStore.prefs(name).getLong(key, def);
    }

    public static void putLong(String name, String key, long value) {
        PrefsStore.prefs(name).edit().putLong(key, value).apply();
    }

    public static void putString(String name, String key, String value) {
        PrefsStore.prefs(name).edit().putString(key, value).apply();
    }
}
