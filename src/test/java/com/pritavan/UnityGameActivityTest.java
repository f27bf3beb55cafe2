package com.pritavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.app.DeeplinkActivity;
import com.lanmerel.AgreementActivity;
import com.norraren.WebViewActivity;
import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.GameCenterPlatform;
import com.z.zfy.HubPlugins;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.impl.SplashLauncher;
import app.ad.agent.AdContainerManager;
import app.analytics.bridge.BaseAnalytics;
import app.core.util.dialog.ExitDialog;

/**
 * Unity's calls on the game activity, one of each group, from the activity through the game manager to the part
 * that does the job and back to Unity (UnitySendMessage, which the Unity stand-in writes to the log). Unity's
 * object and method names are hidden strings, so each reply is checked by the payload the code computes.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void startFromLauncher() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?x=1"))
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName())
                .putExtra("from", "push");
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).create().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
        Intent game = Shadows.shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(UnityGameActivity.class, game).setup();
        activity = controller.get();
        idle();
        ShadowLog.clear();
    }

    @After
    public void finishGame() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The payloads Unity got since the last clear. */
    static List<String> unityMessages() {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("UnitySendMessage(, , ")) {
                messages.add(item.msg.substring("UnitySendMessage(, , ".length(), item.msg.length() - 1));
            }
        }
        ShadowLog.clear();
        return messages;
    }

    @Test
    public void launcherEndsInTheGameActivityWithItsLaunchData() throws Exception {
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        JSONObject launchOption = new JSONObject(activity.getLaunchOption());
        assertEquals("push", launchOption.getString("from"));
        assertEquals("1", launchOption.getString("x"));

        // a later launch reaches the running game through onNewIntent
        controller.newIntent(new Intent(activity.getIntent()).putExtra("from", "share"));
        assertEquals("share", new JSONObject(activity.getLaunchOption()).getString("from"));
        // one with a data URI and no extras still hands over the URI's query
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?tab=shop"))
                .setClassName(activity, UnityGameActivity.class.getName()));
        assertEquals("shop", new JSONObject(activity.getLaunchOption()).getString("tab"));
    }

    @Test
    public void paymentAnswersUnpaidAndIsNotCountedAsPaid() {
        activity.orderPay(1, 7, "gems", "", 600, "order-1", "CNY", "");
        assertEquals("[order-1]", unityMessages().toString());
        assertEquals(0, activity.GetPayList().length);

        // an item without a price on the (unreachable) order server is not paid at all
        activity.orderPay(3);
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void loginGoesThroughTheGameCentreSdk() {
        // nobody is signed in to the game centre: the SDK's code comes back
        activity.loginAndGetUserInfo(0);
        assertEquals("[-102]", unityMessages().toString());

        GameCenterPlatform.getInstance().setAccount("player-7");
        try {
            activity.loginAndGetUserInfo(0);
            assertEquals("[player-7]", unityMessages().toString());
        } finally {
            GameCenterPlatform.getInstance().setAccount(null);
        }
    }

    @Test
    public void analyticsCallsReachTheHubsPluginsAndReportsAnswerUnity() throws Exception {
        List<BaseAnalytics> plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
        try {
            int from = UMConfigure.RECORDS.size();
            activity.TJCustomEvent("level_up");
            assertTrue(UMConfigure.RECORDS.subList(from, UMConfigure.RECORDS.size()).toString(),
                    UMConfigure.RECORDS.get(from).contains("level_up"));
        } finally {
            plugins.clear();
        }
        activity.reportIntegral("{\"points\":5}");
        assertEquals("[-1not available]", unityMessages().toString());
    }

    @Test
    public void pagesOpenAndTheirAnswersReachUnity() {
        activity.openUrl("https://127.0.0.1/help");
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        activity.openUserAgreement();
        page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());

        activity.openQuestionnaire("daily");
        assertEquals("[false]", unityMessages().toString());

        activity.requestPermissions("android.permission.CAMERA, android.permission.RECORD_AUDIO");
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals("[android.permission.CAMERA, android.permission.RECORD_AUDIO]",
                Arrays.toString(request.requestedPermissions));

        activity.openExitGame();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), activity.getPkgName());
        assertFalse(UnityGameActivity.checkHasCutout());
        assertEquals("", activity.getAssetsFileData("missing.txt"));
    }

    @Test
    public void moneyFeatureAnswerReachesUnityUnderTheFeatureAsked() {
        activity.netCashLogin();
        List<String> replies = unityMessages();
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).contains("netCashLogin"));
    }

    @Test
    public void adsOnScreenAreHiddenWhenTheGameRegainsFocusUnlessTheGameKeepsThem() {
        FrameLayout layer = AdContainerManager.getInstance().findLayout("banner");
        layer.addView(new View(activity));
        activity.setHideAdFlag(1);
        activity.onWindowFocusChanged(true);
        assertEquals(1, layer.getChildCount());

        activity.setHideAdFlag(0);
        activity.onWindowFocusChanged(true);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void keysAreOffWhilePausedAndBackSoonAfterResume() {
        controller.pause();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        controller.resume();
        assertFalse(activity.getKeyEnable());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }
}
