package app.analytics.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.app.DeeplinkActivity;
import com.pritavan.UnityGameActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ad.agent.AdItem;
import app.ad.template.PageCache;
import app.ad.template.SplashAdLoader;
import app.sdk.sdk.ActivityTracker;

/** The launcher's splash step: the game starts when the splash handler ends the splash, and Unity hears of it. */
@RunWith(RobolectricTestRunner.class)
public class SplashLauncherTest {

    @Before
    public void setUp() {
        PageCache.instance = null;
        ActivityTracker.instance = null;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aSplashOnScreenIsWaitedForAndItsCloseStartsTheGameWhichTellsUnityOnce() {
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName()))
                .create().get();
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // the splash adapter handed the splash's record to the channel manager, which waits for the SDK
        AdItem splash = PageCache.getInstance().pendingPage;

        // the SDK splash shows: past the time-out the launcher still waits for it
        splash.markShown();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
        assertNull(shadow.getNextStartedActivity());

        // the splash handler ends it (dismissed): the game starts at once
        SplashAdLoader.getInstance().mSplashCtrl = splash;
        SplashAdLoader.getInstance().releaseSplash();
        Intent game = shadow.getNextStartedActivity();
        assertEquals(SplashLauncher.GAME_ACTIVITY, game.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        ArgsHolder result = EventBus.getDefault().getStickyEvent(ArgsHolder.class);
        assertEquals(25, result.getCode());
        assertEquals("0", result.getArgs()[0]);

        // the game activity, created later, passes the result on to Unity once
        ShadowLog.clear();
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class, game).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(EventBus.getDefault().getStickyEvent(ArgsHolder.class));
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            sent += item.msg.startsWith("UnitySendMessage(") ? 1 : 0;
        }
        assertEquals(1, sent);
        controller.pause().stop().destroy();
    }
}
