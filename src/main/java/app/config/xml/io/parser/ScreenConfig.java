package app.config.xml.io.parser;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

import app.promo.dialog.AppContext;

/**
 * The screen orientation the game shows, for pages opened over it: landscape or portrait, as the screen last
 * registered (else the app) is laid out.
 */
public final class ScreenConfig {

    private static final ScreenConfig INSTANCE = new ScreenConfig();

    private WeakReference<Activity> screen = new WeakReference<>(null);

    private ScreenConfig() {
    }

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    /** An {@code ActivityInfo.SCREEN_ORIENTATION_*} value: landscape (0) or portrait (1). */
    public int getOrientation() {
        Activity activity = screen.get();
        Resources resources = activity != null ? activity.getResources()
                : AppContext.getInstance().getAppContext().getResources();
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void register(Activity activity) {
        screen = new WeakReference<>(activity);
    }
}
