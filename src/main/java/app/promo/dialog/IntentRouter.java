package app.promo.dialog;

import android.app.Activity;
import android.content.Intent;

import com.z.zfy.AnalyticsManager;

/**
 * Hands the game activity's lifecycle to the analytics hub, which passes it on to its plug-ins.
 */
public final class IntentRouter {
    private IntentRouter() {
    }

    public static void routeCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    public static void routeResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    public static void routePause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    public static void routeActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /** The activity keeps the newest launch intent: its resume reads the launch data from getIntent(). */
    public static void routeNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }
}
