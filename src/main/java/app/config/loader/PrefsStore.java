package app.config.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.promo.dialog.AppContext;

/**
 * The app's key-value store: one SharedPreferences file on the Application context.
 */
public final class PrefsStore {
    static final String FILE = "app_prefs";

    private PrefsStore() {
    }

    /** A named preferences file on the Application context (this store is the file {@link #FILE}). */
    static SharedPreferences prefs(String file) {
        return AppContext.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(FILE);
    }

    // A value kept under the key with another type reads as absent, as in a store without types: the hidden keys
    // are all "" here, so the parts' values (the install time, a first-run flag, a device id) share one entry.
    private static <T> T get(String key, Class<T> type, T def) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public static int getInt(String key, int def) {
        return get(key, Integer.class, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return get(key, Long.class, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return get(key, String.class, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return get(key, Boolean.class, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The second store, {@code getMMKV().getString/putString}: a file of its own, apart from this one's keys. */
    public static Store getMMKV() {
        return Store.INSTANCE;
    }

    public static final class Store {
        static final Store INSTANCE = new Store();
        static final String FILE = "mmkv";

        private Store() {
        }

        public String getString(String key, String def) {
            return prefs(FILE).getString(key, def);
        }

        public void putString(String key, String value) {
            prefs(FILE).edit().putString(key, value).apply();
        }
    }


    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }
}
