package com.z.zfy;

import java.lang.reflect.Field;
import java.util.List;

import app.analytics.bridge.BaseAnalytics;

/**
 * The analytics hub's plug-in list, for tests: no plug-in loads by itself (its config names are hidden strings),
 * so a test adds the ones it needs and clears the list after.
 */
public final class HubPlugins {
    private HubPlugins() {
    }

    @SuppressWarnings("unchecked")
    public static List<BaseAnalytics> list() throws Exception {
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<BaseAnalytics>) field.get(AnalyticsManager.getInstance());
    }
}
