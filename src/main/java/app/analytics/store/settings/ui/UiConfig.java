package app.analytics.store.settings.ui;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Chooses the notice dialog's layout for the activity it is shown on: 0 in portrait, 1 in landscape.
 */
public final class UiConfig {
    private static final UiConfig INSTANCE = new UiConfig();

    private int layoutType;

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    public void prepare(Activity activity) {
        layoutType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
