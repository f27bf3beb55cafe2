package app.config.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.promo.dialog.AppContext;

/**
 * Values kept in named SharedPreferences files on the Application context: (file, key) pairs.
 */
public final class Prefs {

    private Prefs() {
    }

    private static SharedPreferences file(String name) {
        return AppContext.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String name, String key, boolean value) {
        file(name).edit().putBoolean(key, value).apply();
    }

    public static String getString(String name, String key, String def) {
        return file(name).getString(key, def);
    }
}
