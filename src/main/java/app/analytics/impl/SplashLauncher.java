package app.analytics.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's start-up flow: asks once for the start-up permissions the app does not hold
 * (request code 1, answered in DeeplinkActivity), then starts the game activity with the launch data and extras.
 */
public final class SplashLauncher {
    public static final String GAME_ACTIVITY = "com.pritavan.UnityGameActivity";
    static final int PERMISSION_REQUEST = 1;
    /** The device facts the app reads (phone state for the SIM and device ids) need these. */
    static final String[] STARTUP_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private static final SplashLauncher INSTANCE = new SplashLauncher();

    private Uri data;
    private Bundle extras;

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
            startGame(activity);
        }
    }

    public void onPermissionsResult(Activity activity) {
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
