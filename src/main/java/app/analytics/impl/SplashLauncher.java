package app.analytics.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ads.adapter.SplashAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ad.agent.AdItem;
import app.sdk.base.util.common.Logger2;

/**
 * The launcher's start-up flow: asks once for the start-up permissions the app does not hold
 * (request code 1, answered in DeeplinkActivity), then shows the cold-start splash and starts the game activity with
 * the launch data and extras once the splash has ended or failed.
 */
public final class SplashLauncher {
    public static final String GAME_ACTIVITY = "com.pritavan.UnityGameActivity";
    static final int PERMISSION_REQUEST = 1;
    /** The device facts the app reads (phone state for the SIM and device ids) need these. */
    static final String[] STARTUP_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    /** How long a splash that is not on screen may take: the SDK splash's own load time-out (SplashAdLoader). */
    public static final long SPLASH_TIMEOUT_MS = 6000;
    /** The game activity's event for the cold-start splash's result (UnityGameActivity.coolSplashCallUnity). */
    static final int COLD_SPLASH_EVENT = 25;
    public static final String TAG = "SplashLauncher";

    private static final SplashLauncher INSTANCE = new SplashLauncher();

    private Uri data;
    private Bundle extras;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The splash's ad record while the launcher waits for it. */
    private AdItem splash;

    public static SplashLauncher getInstance() {
        return INSTANCE;
    }

    /** The launcher passes itself to each step again, so nothing is kept here. */
    public void attach(Activity activity) {
    }

    public void launch(Activity activity, Uri data, Bundle extras) {
        this.data = data;
        this.extras = extras;
        String[] missing = missingPermissions(activity);
        if (missing.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(missing, PERMISSION_REQUEST);
        } else {
            openSplash(activity);
        }
    }

    public void onPermissionsResult(Activity activity) {
        openSplash(activity);
    }

    /**
     * Opens the splash through the splash adapter and its channel manager. The splash handler releases the record
     * when the splash ends (closed, skipped or failed); a splash that is still not on screen after the time-out
     * counts as failed, so the game starts in any case.
     */
    private void openSplash(final Activity activity) {
        final AdItem record = new AdItem();
        splash = record;
        record.setCloseListener(new AdItem.Listener() {
            @Override
            public void release() {
                splashEnded(activity, record);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!record.shown) {
                    splashEnded(activity, record);
                }
            }
        }, SPLASH_TIMEOUT_MS);
        SplashAdapter adapter = new SplashAdapter();
        adapter.init(activity);
        adapter.openSplash(record, activity.getClass().getName());
    }

    /** Tells the game how the cold-start splash went (kept until the game activity subscribes) and starts it. */
    private void splashEnded(Activity activity, AdItem record) {
        if (splash != record) {
            return;
        }
        splash = null;
        Logger2.info(TAG, record.shown ? "splash shown and closed" : record.state == AdItem.STATE_FAILED
                ? "splash failed: " + record.lastError : "splash not shown in " + SPLASH_TIMEOUT_MS + " ms");
        EventBus.getDefault().postSticky(new ArgsHolder(COLD_SPLASH_EVENT, record.shown ? "0" : "1",
                record.errorMessage != null ? record.errorMessage : ""));
        startGame(activity);
    }

    private void startGame(Activity activity) {
        Intent intent = new Intent().setClassName(activity, GAME_ACTIVITY).setData(data);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    private static String[] missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String name : STARTUP_PERMISSIONS) {
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        return missing.toArray(new String[0]);
    }
}
