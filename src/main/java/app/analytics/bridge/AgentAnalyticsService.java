/*
 * Adapts the AnalyticsSpi callbacks to the AnalyticsManager singleton. Each method fetches the
 * instance with getInstance and passes its arguments on unchanged, and the class keeps no state of
 * its own. As a result, the manager receives application setup, context init, activity lifecycle
 * and event calls in exactly the order callers make them.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.z.zfy.AnalyticsManager;

import java.util.HashMap;

import app.core.store.version.api.events.AnalyticsSpi;

/**
 * 将各个分析回调转发给 AnalyticsAgent 的实现。
 */
public class AgentAnalyticsService implements AnalyticsSpi {

    @Override
    public void init(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void track(Context context, String eventId, HashMap<String, String> parameters) {
        AnalyticsManager.getInstance().event(context, eventId, parameters);
    }

    @Override
    public void record(String eventId, HashMap<String, Object> parameters) {
        // Recorded events carry Object values and go to crashUpload. Tracked events carry String
        // values and go through event instead.
        AnalyticsManager.getInstance().crashUpload( eventId, parameters);
    }

    @Override
    public void onCreated(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onPaused(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onResumed(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onStopped(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void initContext(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void flush() {
        AnalyticsManager.getInstance();
    }

    @Override
    public void setup(Application application, Context base) {
        // Unlike init, this call forwards both the Application and a separate base Context to the
        // manager.
        AnalyticsManager.getInstance().applicationAttachBaseContext( application, base);
    }
}
