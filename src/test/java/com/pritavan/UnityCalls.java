package com.pritavan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.DeeplinkActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.analytics.impl.SplashLauncher;

/**
 * The README's example of Unity's part: starts the app from the launcher, calls a handful of the game activity's
 * public methods by name as Unity does, and prints the UnitySendMessage replies from the log.
 * Not a test: surefire runs it only when asked with -Dtest=UnityCalls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {
    @Test
    public void callAsUnity() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName());
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).create().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
        Intent game = Shadows.shadowOf(launcher).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(UnityGameActivity.class, game).setup().get();
        System.out.println("launcher started " + game.getComponent().getClassName());

        call(activity, "openAd", new Class<?>[]{String.class}, "banner");
        call(activity, "orderPay", new Class<?>[]{int.class, int.class, String.class, String.class, int.class,
                String.class, String.class, String.class}, 1, 7, "gems", "", 600, "order-1", "CNY", "");
        call(activity, "login", new Class<?>[]{int.class}, 0);
        call(activity, "getPkgName", new Class<?>[0]);
        call(activity, "openUrl", new Class<?>[]{String.class}, "https://127.0.0.1/");
        call(activity, "netCashLogin", new Class<?>[0]);
    }

    private static void call(Activity activity, String name, Class<?>[] types, Object... args) throws Exception {
        ShadowLog.clear();
        Object result = activity.getClass().getMethod(name, types).invoke(activity, args);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println(name + " -> " + (result != null ? result : "(void)"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("    " + item.msg);
        }
        Intent page;
        while ((page = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("    started " + page.getComponent().getClassName());
        }
    }
}
