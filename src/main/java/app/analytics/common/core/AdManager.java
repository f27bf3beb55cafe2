package app.analytics.common.core;

import android.widget.FrameLayout;

import app.ad.agent.AdContainerManager;

/**
 * Hides the ads on screen when the game window is back in focus: the ad layers over the game are emptied
 * (the ad records stay with their handlers).
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void hideAd() {
        for (FrameLayout layer : AdContainerManager.getInstance().layouts.values()) {
            layer.removeAllViews();
        }
    }
}
