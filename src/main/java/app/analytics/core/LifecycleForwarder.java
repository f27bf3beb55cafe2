/*
 * Implements LifecyclePlugin by passing each application and activity callback to the
 * AnalyticsManager singleton. Each method fetches the instance and calls the matching manager
 * method.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.z.zfy.AnalyticsManager;

import app.core.store.version.api.events.LifecyclePlugin;

public class LifecycleForwarder implements LifecyclePlugin {
    @Override
    public void flush() {
        // This only obtains the instance. No other work happens here.
        AnalyticsManager.getInstance();
    }

    @Override
    public void initContext(Context startContext) {
        AnalyticsManager.getInstance().init(startContext);
    }

    @Override
    public void setup(Application app, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void init(Application app) {
        AnalyticsManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onCreated(Activity act) {
        AnalyticsManager.getInstance().activityOnCreate(act);
    }

    @Override
    public void onResumed(Activity act) {
        AnalyticsManager.getInstance().activityOnResume(act);
    }

    @Override
    public void onPaused(Activity act) {
        AnalyticsManager.getInstance().activityOnPause(act);
    }

    @Override
    public void onStopped(Activity act) {
        // A stop is reported to the manager as a destroy, so the manager's destroy hook runs every
        // time an activity stops.
        AnalyticsManager.getInstance().activityOnDestroy(act);
    }
}
