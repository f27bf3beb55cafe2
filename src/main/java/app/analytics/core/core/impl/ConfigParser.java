package app.analytics.core.core.impl;

import android.app.Activity;

/**
 * The game activity the SDK is bound to; launch intents aimed at its package carry deep-link parameters.
 */
public final class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();

    private String packagePrefix = "";

    public static ConfigParser getParser() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        packagePrefix = activity.getClass().getPackage().getName();
    }

    public String getPackagePrefix() {
        return packagePrefix;
    }
}
