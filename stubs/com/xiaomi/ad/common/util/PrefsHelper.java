/*
 * Stand-in for the MiMo ad SDK's common utilities (outside ad service): only the members the project calls.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file of the SDK. */
public class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
