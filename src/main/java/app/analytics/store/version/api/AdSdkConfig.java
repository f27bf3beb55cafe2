package app.analytics.store.version.api;

import app.core.store.version.api.events.AnalyticsSpi;

/**
 * The analytics service the notice dialogs report their impressions to (none until one is set).
 */
public final class AdSdkConfig {
    public static AnalyticsSpi analyticsSpi;

    private AdSdkConfig() {
    }
}
