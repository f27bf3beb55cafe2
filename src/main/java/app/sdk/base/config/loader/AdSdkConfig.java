package app.sdk.base.config.loader;

import app.config.xml.io.parser.ScreenConfig;

/**
 * The game activity's start-up settings: its orientation and the update-window flags (off until the game sets
 * them through the game manager).
 */
public final class AdSdkConfig {
    private static final AdSdkConfig INSTANCE = new AdSdkConfig();

    private boolean hideUpdateWin;
    private boolean forceUpdate;

    public static AdSdkConfig getInstance() {
        return INSTANCE;
    }

    /** The orientation the game shows in (the app's screen settings). */
    public int getOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }

    public boolean isHideUpdateWin() {
        return hideUpdateWin;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setHideUpdateWin(boolean hideUpdateWin) {
        this.hideUpdateWin = hideUpdateWin;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
