package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.z.zfy.AnalyticsAgent;

import java.util.HashMap;

import app.analytics.core.common.api.events.AnalyticsSpi;

/**
 * 将各个分析回调转发给 AnalyticsAgent 的实现。
 */
public class AgentAnalyticsService implements AnalyticsSpi {

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsAgent.getInstance().applicationOnCreate(application);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> parameters) {
        AnalyticsAgent.getInstance().event(context, eventId, parameters);
    }

    @Override
    public void crashUpload(String eventId, HashMap<String, Object> parameters) {
        AnalyticsAgent.getInstance().crashUpload( eventId, parameters);
    }

    @Override
    public void onCreate(Activity activity) {
        AnalyticsAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AnalyticsAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AnalyticsAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void init(Context context) {
        AnalyticsAgent.getInstance().init(context);
    }

    @Override
    public void preload() {
        AnalyticsAgent.getInstance();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        AnalyticsAgent.getInstance().applicationAttachBaseContext( application, base);
    }
}
