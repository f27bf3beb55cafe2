package app.promo.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.sdk.impl.AdSdkProvider;

/**
 * Process-wide holder of the Application and the activity on top, set up once by the Application class.
 */
public final class AppContext implements Application.ActivityLifecycleCallbacks {
    private static final AppContext INSTANCE = new AppContext();

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        topActivity = new WeakReference<>(null);
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    /** The activity on top when there is one (dialogs need it), else the Application. */
    public Context getContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : application;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    /** The sign-up form's privacy-policy link: the game manager opens the page. */
    public void openPrivacyPolicy() {
        AdSdkProvider.getInstance().openPrivacyPolicy();
    }

    /** The sign-up form's user-agreement link: the game manager opens the page. */
    public void openUserAgreement() {
        AdSdkProvider.getInstance().openUserAgreement();
    }

    private Object config;

    /** Whether the Application has been handed in. */
    public boolean isReady() {
        return application != null;
    }

    /** The game config; nothing in the code sets one yet. */
    public Object getConfig() {
        return config;
    }

    private app.config.xml.io.parser.DomConfigReader reader;

    /** The XML config the app has loaded; null while none is. */
    public app.config.xml.io.parser.DomConfigReader getReader() {
        return reader;
    }
}
