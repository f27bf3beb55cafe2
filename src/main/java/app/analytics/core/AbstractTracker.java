/*
 * Defines the contract that each analytics backend fulfils. It covers an enablement check,
 * activity lifecycle and result hooks, SDK initialisation with a key, event tracking with either
 * one extra string or a parameter map, and two forms of payment reporting.
 */
package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AbstractTracker {
    public abstract boolean isEnabled(Context context);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityStop(Activity activity);

    public abstract void onActivityStart(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void initSdk(Context context, String key);

    public abstract void trackEvent(Context context, String label, String extra);

    public abstract void trackEventWithParams(Context context, String label, HashMap<String, String> params);

    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int number, double price, int source);

    /**
     * This method is not abstract and has an empty body, so subclasses that do not override it
     * drop map events silently.
     */
    public void trackMapEvent(Context context, String label, HashMap<String, String> params) {
    }

}
