package app.config.loader;

import app.cache.common.lib.stats.counter.Tracker;

/**
 * Holder of the optional spending counter that the minors' spending limit reads and feeds; null when none is set.
 */
public final class AdManagerProvider {
    public static Tracker tracker;

    private AdManagerProvider() {
    }
}
