package com.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ad.agent.AdItem;
import app.ad.template.PageCache;
import app.ad.template.SplashAdLoader;
import app.analytics.impl.SplashLauncher;
import app.sdk.impl.AdSdkProvider;

/**
 * The start command (see README): launches the launcher as the system would, answers its permission request,
 * and prints what it does. Not a test: surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName());
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        System.out.println("launch: " + intent + " extras=" + intent.getExtras());
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        System.out.println("game manager launch option: " + AdSdkProvider.getInstance().getLaunchOption());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            System.out.println("permission request " + request.requestCode + ": " + String.join(", ", request.requestedPermissions)
                    + " (answered: granted)");
            shadow.getNextStartedActivity();
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // the splash step: the splash adapter hands the splash's record to the channel manager
        AdItem splash = PageCache.getInstance().pendingPage;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SplashLauncher.TAG)) {
            System.out.println("splash: " + item.msg);
        }
        if (splash != null && !splash.shown) {
            System.out.println("splash stopped " + (SplashAdLoader.getInstance().mSplashCtrl == splash
                    ? "in the splash handler (SplashAdLoader)"
                    : "before the splash handler: PageCache.openPage hands the record to it only when the opener's"
                    + " name equals a hidden string, so the feed handler got it"));
        }
        Intent next;
        while ((next = shadow.getNextStartedActivity()) != null) {
            System.out.println("started: " + next + " extras=" + next.getExtras());
        }
        System.out.println("launcher finishing: " + launcher.isFinishing());
    }
}
