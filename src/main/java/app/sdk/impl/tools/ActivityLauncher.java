package app.sdk.impl.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.sdk.base.util.common.Logger2;

/**
 * Holds the game activity for the SDK's debug entry ({@code showYXDebugDialog}).
 */
public final class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The code holds no debug screen to open: the request is logged with the activity it was made on. */
    public void launch() {
        Logger2.debug("ActivityLauncher", "debug entry requested on " + activity.get());
    }
}
