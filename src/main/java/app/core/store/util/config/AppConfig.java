package app.core.store.util.config;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.promo.dialog.AppContext;

/**
 * The game's screen orientation as an ActivityInfo.SCREEN_ORIENTATION_* value (0 = landscape), taken from the
 * application's current configuration.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig get() {
        return INSTANCE;
    }

    public int getOrientation() {
        Configuration configuration = AppContext.getInstance().getApplication().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
