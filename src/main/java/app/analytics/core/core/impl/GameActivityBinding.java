package app.analytics.core.core.impl;

import android.app.Activity;

/**
 * The game activity the SDK is bound to; launch intents aimed at its package carry deep-link parameters.
 */
public final class GameActivityBinding {
    private static final GameActivityBinding INSTANCE = new GameActivityBinding();

    private String packagePrefix = "";

    public static GameActivityBinding getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        packagePrefix = activity.getClass().getPackage().getName();
    }

    public String getPackagePrefix() {
        return packagePrefix;
    }
}
