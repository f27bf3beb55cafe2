package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.analytics.impl.ArgsHolder;
import app.analytics.impl.SplashLauncher;
import app.sdk.impl.AdSdkProvider;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    private static Intent launchIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?x=1"))
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName())
                .putExtra("from", "push").putExtra("level", 7);
    }

    /** The splash step (see SplashLauncherTest) ends by its time-out at the latest. */
    private static void splashEnds() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
    }

    @Test
    public void launchHandsParamsToGameManagerAndStartsGameAfterPermissionAnswer() throws Exception {
        ActivityController<DeeplinkActivity> controller = Robolectric.buildActivity(DeeplinkActivity.class, launchIntent());
        DeeplinkActivity activity = controller.create().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        JSONObject params = new JSONObject(AdSdkProvider.getInstance().getLaunchOption());
        assertEquals("push", params.getString("from"));
        assertEquals("7", params.getString("level"));

        // the start-up permission request comes first; the game starts once it is answered
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity()); // the splash comes first
        splashEnds();
        assertEquals(25, EventBus.getDefault().getStickyEvent(ArgsHolder.class).getCode());
        Intent game = shadow.getNextStartedActivity();
        assertEquals(SplashLauncher.GAME_ACTIVITY, game.getComponent().getClassName());
        assertEquals(Uri.parse("game://open?x=1"), game.getData());
        assertEquals("push", game.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionIsNotAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, launchIntent()).create().get();

        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
        splashEnds();
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashLauncher.GAME_ACTIVITY, game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broughtToFrontLaunchForwardsIntentToGameAndFinishes() {
        Intent intent = launchIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, intent).create().get();

        Intent forwarded = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashLauncher.GAME_ACTIVITY, forwarded.getComponent().getClassName());
        assertEquals("push", forwarded.getStringExtra("from"));
        assertTrue((forwarded.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertNull(Shadows.shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }
}
