package app.config.loader;

import android.app.Application;
import android.content.res.Configuration;

import app.cache.common.lib.stats.counter.Tracker;

/** Screen measures for ad strips, and the holder of the optional spending counter. */
public final class AdManagerProvider {
    /** The spending counter that the minors' spending limit reads and feeds; null when none is set. */
    public static Tracker tracker;

    private AdManagerProvider() {
    }

    /** The screen width in dp, limited to the screen's smallest width (an ad strip spans the short side at most). */
    public static Dimensions createDimensions(Application application) {
        Configuration configuration = application.getResources().getConfiguration();
        return new Dimensions(configuration.screenWidthDp, configuration.smallestScreenWidthDp);
    }
}
