package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.config.loader.MainThreadRunner;

public class LifecycleForwarder implements MainThreadRunner {
    @Override
    public void ensureCore() {
        AnalyticsAgent.getInstance();
    }

    @Override
    public void init3(Context startContext) {
        AnalyticsAgent.getInstance().init();
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        AnalyticsAgent.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onApplicationCreate(Application app) {
        AnalyticsAgent.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(Activity act) {
        AnalyticsAgent.getInstance().activityOnCreate(act);
    }

    @Override
    public void onActivityResume(Activity act) {
        AnalyticsAgent.getInstance().activityOnResume(act);
    }

    @Override
    public void onActivityPause(Activity act) {
        AnalyticsAgent.getInstance().activityOnPause(act);
    }

    @Override
    public void onActivityDestroy(Activity act) {
        AnalyticsAgent.getInstance().activityOnDestroy(act);
    }
}
