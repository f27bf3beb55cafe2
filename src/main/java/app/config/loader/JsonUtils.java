package app.config.loader;

import org.json.JSONObject;

/**
 * Typed reads of JSON object fields with a default for a missing, null or mistyped field.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key, String def) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        Object value = json.opt(key);
        return value instanceof String ? (String) value : def;
    }

    public static int getInt(JSONObject json, String key, int def) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        Object value = json.opt(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }
}
