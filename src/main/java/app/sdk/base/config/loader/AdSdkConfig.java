package app.sdk.base.config.loader;

import android.content.pm.ActivityInfo;

/**
 * The game activity's start-up settings: its orientation and the update-window flags.
 */
public final class AdSdkConfig {
    private static final AdSdkConfig INSTANCE = new AdSdkConfig();

    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean hideUpdateWin;
    private boolean forceUpdate;

    public static AdSdkConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHideUpdateWin() {
        return hideUpdateWin;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
