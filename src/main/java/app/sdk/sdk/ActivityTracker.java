/*
 * Initializes the MiMoNewSdk mediation SDK and reports completion through a Callback. getInstance
 * lazily creates one shared tracker. load either calls back at once when an earlier init
 * succeeded, or it builds a config, resets counter and starts MiMoNewSdk.init. That init's
 * listener records success or failure in initialized and posts the callback to the main thread
 * through MainThreadRunner. The static accessors let the anonymous listener read and change the
 * tracker's fields.
 */
package app.sdk.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.device.util.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.sdk.base.util.common.Logger2;

/**
 * 百意初始化。
 */
public class ActivityTracker {
    /**
     * Prefix put in front of every log message this class writes.
     */
    public String tag = app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 66);
    public boolean initialized = false;
    /**
     * Counts init results seen since the last load; only a result that finds it at 0 is acted on.
     */
    public int counter;
    public static ActivityTracker instance;

    /**
     * Creates the shared tracker on the first call and returns that same object on later calls.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public boolean isInitialized() {
        return this.initialized;
    }


    /**
     * Reads the running app's label from PackageManager, using the application Context held by
     * AppContext. If the package lookup throws NameNotFoundException it returns an empty string,
     * and that empty name is what init receives.
     */
    public String getAppName() {

        try {
            Context application = app.promo.dialog.AppContext.getInstance().getApplication();
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * callback may be null. When initialized is already true, the callback runs synchronously on
     * the caller's thread rather than being posted to the main thread. A failed init leaves
     * initialized false, so the next load starts the SDK init again.
     */
    public void load(final String appId, final ActivityTracker.Callback callback) {
        if (this.isInitialized()) {
            if (callback != null) {
                callback.onComplete();
            }
            final String message = this.tag + app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 68);
            Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 224), message);
        } else {
            String appName = this.getAppName();
            // Debug logging in the SDK config is on only when the saved mode equals 1; any other
            // value builds a non-debug config.
            boolean debug = DeviceInfo.getSavedMode() == 1;


            MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(debug).build();
            // a new attempt (e.g. after a failed one) passes its own first result on
            this.counter = 0;

            try {
                // Builds a BaseAction only to read one field of its content for logging; any
                // exception is swallowed so this lookup cannot stop the init below.
                String actionInfo = new BaseAction.Builder(app.promo.dialog.AppContext.getInstance().getApplication()).action(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 136)).tagId("").triggerId("").build().mContent.optString(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 211));
                final String logTag = app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 102);
                final String message = this.tag + app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 30) + actionInfo;
                Logger2.info(logTag, message);
            } catch (Exception e) {
            }

            // Both listener outcomes post the callback to the main thread, so the caller gets
            // onComplete there whichever thread the SDK reports on.
            MiMoNewSdk.init(app.promo.dialog.AppContext.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
                @Override
                public void onFailed(int i) {
                    final String message = getTag(ActivityTracker.this) + app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 48) + i;
                    Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 208), message);
                    // only the first result of this init is passed on to the callback
                    if (getCounter(ActivityTracker.this) == 0) {
                        incrementCounter(ActivityTracker.this);
                        // Keeping initialized false makes the next load retry the init instead of
                        // short-circuiting.
                        setInitialized(ActivityTracker.this, false);
                        app.config.loader.MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }


                }

                @Override
                public void onSuccess() {

                    final String message = getTag(ActivityTracker.this) + app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 128);
                    Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 97), message);
                    if (getCounter(ActivityTracker.this) == 0) {
                        incrementCounter(ActivityTracker.this);
                        // Once true, later load calls skip the SDK and call back immediately.
                        setInitialized(ActivityTracker.this, true);
                        app.config.loader.MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    }
                }
            });


        }
    }

    public static int getCounter(ActivityTracker tracker) {
        return tracker.counter;
    }

    public static String getTag(ActivityTracker tracker) {
        return tracker.tag;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static boolean setInitialized(ActivityTracker tracker, boolean value) {
        tracker.initialized = value;
        return value;
    }

    /**
     * Post-increment returns the old value: the first call returns 0 and leaves counter at 1. The
     * listeners ignore the return.
     */
    public static int incrementCounter(ActivityTracker tracker) {
        return tracker.counter++;
    }

    /**
     * onComplete carries no outcome; callers check isInitialized to tell success from failure.
     */
    public interface Callback {
        void onComplete();
    }
}
