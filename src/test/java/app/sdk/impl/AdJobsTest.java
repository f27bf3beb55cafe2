package app.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.DeeplinkActivity;

import app.analytics.impl.SplashLauncher;
import com.pritavan.UnityGameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import adsdk.core.nativead.view.template.FloatNativeAdView;
import app.Strings.Strings.Decoder.Cipher2.StringCipher;
import app.Strings.Strings.Decoder.Cipher2.StringCodec;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.ad.agent.AdConfig;
import app.ad.agent.AdHolder;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.stats.AdEventCounter;
import app.ad.template.PageCache;
import app.ad.template.SplashAdLoader;
import app.sdk.sdk.ActivityTracker;

/**
 * Unity's ad calls on the game activity started from the launcher's intent, through the game manager to the ad
 * chain. The chain's ad-type dispatch (PageCache) compares hidden type names, so each test then calls the handler
 * that PageCache picks for its kind, with the record the manager made; Unity's replies are read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    private PageCache chain;

    @Before
    public void startFromLauncher() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open"))
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName());
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).create().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashLauncher.SPLASH_TIMEOUT_MS));
        // the launcher's splash has already started the ad chain: the game's ads start from a fresh one
        ActivityTracker.instance = null;
        PageCache.instance = null;
        SplashAdLoader.instance = null;
        controller = Robolectric.buildActivity(UnityGameActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        activity = controller.get();
        chain = PageCache.getInstance();
        idle();
        ShadowLog.clear();
    }

    @After
    public void finishGame() {
        AdSdkProvider.getInstance().adConfig = null;
        controller.pause().stop().destroy();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The record the manager made for the position's last open. */
    private static AdItem record(String posid) {
        idle();
        List<AdHolder> holders = app.ad.agent.AdHolderRegistry.instance().holders;
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (posid.equals(holders.get(i).tag)) {
                return holders.get(i).adData;
            }
        }
        return null;
    }

    /** What Unity got since the last call. */
    private static List<String> unity() {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    private static int count(List<String> messages, String part) {
        int n = 0;
        for (String m : messages) {
            n += m.contains(part) ? 1 : 0;
        }
        return n;
    }

    private static boolean started(List<String> messages, boolean shown, String posid) {
        for (String m : messages) {
            if (m.contains(", " + shown) && m.endsWith(posid + ")") && !m.contains("NotificationRecord")) {
                return true;
            }
        }
        return false;
    }

    private static String result(String posid, int status) {
        return "NotificationRecord{key=" + posid + ", type=" + posid + ", priority=3, status=" + status;
    }

    private static boolean onScreen(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    /** Each reader key holds its value; where hidden keys coincide, one of the values given. */
    private static void assertGeometry(AdItem item, String[] keys, String... values) {
        boolean distinct = new HashSet<>(Arrays.asList(keys)).size() == keys.length;
        for (int i = 0; i < keys.length; i++) {
            String value = item.getString(keys[i]);
            assertTrue(value, distinct ? values[i].equals(value) : Arrays.asList(values).contains(value));
        }
    }

    @Test
    public void openAdTakesPlacementAndAppIdFromTheAdConfigAndStartsTheSdk() {
        AdConfig config = new AdConfig();
        config.values = new HashMap<>();
        config.values.put("reward-pos", "reward-slot");
        config.values.put(StringDecoder.release(new byte[]{}, 128), "app-1");
        AdSdkProvider.getInstance().adConfig = config;

        activity.openAd("reward-pos");
        AdItem item = record("reward-pos");
        assertEquals("reward-slot", item.getSlotId());
        assertEquals("app-1", item.getSdkKey());
        assertTrue(ActivityTracker.getInstance().isInitialized());

        // past the dispatch: PageCache's reward-video handler loads and shows it; the SDK plays it to its end
        chain.rewardVideoManager.loadRewardAd(item);
        idle();
        chain.rewardVideoManager.show(item, AdContainerManager.getInstance());
        List<String> replies = unity();
        assertTrue(replies.toString(), started(replies, true, "reward-pos"));
        assertEquals(1, count(replies, result("reward-pos", 0)));

        // the game's close after the ad closed itself tells nothing more
        activity.closeAd("reward-pos");
        assertEquals(0, count(unity(), "NotificationRecord"));
    }

    @Test
    public void withoutAPlacementIdTheLoadFailsAndUnityHearsIt() {
        activity.openAd("no-slot-pos");
        AdItem item = record("no-slot-pos");
        chain.fullScreenManager.load(item);
        List<String> replies = unity();
        assertTrue(replies.toString(), started(replies, false, "no-slot-pos"));
        assertEquals(1, count(replies, result("no-slot-pos", 1)));
    }

    @Test
    public void positionedBannerCarriesItsGeometryShowsAndClosesWithoutReward() {
        activity.openAd("banner-pos", 320, 50, 10, 20);
        AdItem item = record("banner-pos");
        item.slotId = "banner-slot";
        assertGeometry(item, new String[]{StringDecoder.decode(new byte[]{}, 133),
                StringDecoder.decode(new byte[]{}, 157), StringDecoder2.signSalt(new byte[]{}, 229),
                StringDecoder2.signSalt(new byte[]{}, 120)}, "320", "50", "10", "20");
        assertGeometry(item, new String[]{StringCipher.decode(new byte[]{}, 87),
                StringCodec.decode(new byte[]{}, 245), StringCipher.decode(new byte[]{}, 116),
                StringCipher.decode(new byte[]{}, 145)}, "10", "20", "320", "50");

        chain.bannerManager.resetAd(item);
        chain.bannerManager.scheduleLoad(item, AdContainerManager.getInstance());
        idle();
        assertTrue(onScreen(item.getView()));
        assertTrue(started(unity(), true, "banner-pos"));

        // closed by the game past the dispatch: no reward, so the result is 1; the game's close adds nothing
        chain.bannerManager.registerAd(item);
        activity.closeAd("banner-pos");
        assertEquals(1, count(unity(), result("banner-pos", 1)));
    }

    @Test
    public void interstitialIsWatchedAndUnityHearsItsResult() {
        activity.openAd("insert-pos");
        AdItem item = record("insert-pos");
        item.slotId = "insert-slot";
        chain.fullScreenManager.load(item);
        idle();
        chain.fullScreenManager.show(item, AdContainerManager.getInstance());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> replies = unity();
        assertTrue(started(replies, true, "insert-pos"));
        assertEquals(1, count(replies, result("insert-pos", 0)));
    }

    @Test
    public void splashShowsEndsAndATimedOutSplashIsReleased() {
        activity.openAd("splash-pos");
        AdItem item = record("splash-pos");
        item.slotId = "splash-slot";
        chain.splashLoader.loadWithController(item, AdContainerManager.getInstance());
        List<String> replies = unity();
        assertTrue(started(replies, true, "splash-pos"));
        assertEquals(1, count(replies, "NotificationRecord{key=splash-pos"));

        // a splash that times out before the SDK answers is cleared through the chain's timeout path
        activity.openAd("late-splash-pos");
        AdItem late = record("late-splash-pos");
        late.slotId = "splash-slot";
        chain.splashLoader.loadWithController(late, AdContainerManager.getInstance());
        View frame = chain.splashLoader.mSplashFrameLayout;
        assertTrue(onScreen(frame));
        chain.dispatchPage(late);
        assertFalse(onScreen(frame));
        assertTrue(late.released);
    }

    @Test
    public void templateIsDrawnInAFloatingNativeViewAtItsGeometryAndClosedOnce() {
        activity.openAd("template-pos", 300, 300, 300, 300);
        AdItem item = record("template-pos");
        item.slotId = "template-slot";
        chain.templateManager.runOnMainThread(item);
        chain.templateManager.onAdLoadComplete(item, AdContainerManager.getInstance());
        idle();

        ViewGroup template = (ViewGroup) item.getView();
        assertTrue(onScreen(template));
        View floating = template;
        while (!(floating instanceof FloatNativeAdView)) {
            floating = (View) floating.getParent();
        }
        assertEquals(300, floating.getLayoutParams().width);
        assertSame(item.impl, AdContainerManager.getInstance().findNativeData(item));
        MMTemplateAd ad = (MMTemplateAd) item.impl.getTag();
        assertNotNull(ad);
        assertTrue(started(unity(), true, "template-pos"));

        // closed by the game past the dispatch: the view goes, the record keeps its results
        chain.templateManager.destroyAd(item);
        assertFalse(onScreen(floating));
        assertTrue(item.shown);
        assertEquals(1, count(unity(), "NotificationRecord{key=template-pos"));
    }

    @Test
    public void feedShowsInTheHostsContainerAndItsClickReachesUnity() {
        activity.openAd("feed-pos");
        AdItem item = record("feed-pos");
        item.slotId = "feed-slot";
        chain.feedManager.loadFeed(item);
        idle();
        chain.feedManager.handleState(item, AdContainerManager.getInstance());
        View container = item.getView();
        assertTrue(onScreen(container));
        assertTrue(started(unity(), true, "feed-pos"));

        container.performClick();
        List<String> replies = unity();
        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).endsWith(", feed-pos)"));

        chain.feedManager.destroyAd(item);
        assertFalse(onScreen(container));
        assertEquals(1, count(unity(), result("feed-pos", 1)));
    }

    @Test
    public void messageAdCarriesItsDialogJsonAndRepliesOnItsOwnCode() {
        activity.showMsgAD("msg-pos", "{\"title\":{}}");
        AdItem item = record("msg-pos");
        assertEquals("{\"title\":{}}", item.readValue(StringDecoder.decode(new byte[]{}, 110)));
        item.slotId = "msg-slot";
        chain.feedManager.loadFeed(item);
        idle();
        chain.feedManager.handleState(item, AdContainerManager.getInstance());
        List<String> replies = unity();
        assertTrue(replies.toString(), replies.size() == 1 && replies.get(0).endsWith(", true)"));
    }

    @Test
    public void autoPositionIsReadFromItsParams() {
        activity.openAutoPos("{\"posid\":\"auto-pos\",\"width\":120,\"height\":120,\"left\":120,\"top\":120}");
        AdItem item = record("auto-pos");
        assertNotNull(item);
        assertTrue(item.params.containsValue("120"));

        activity.openAutoPos("auto-pos");
        List<String> replies = unity();
        assertTrue(started(replies, false, "auto-pos"));
    }

    @Test
    public void exposureGoesToTheAdEventStatistics() {
        int before = AdEventCounter.getInstance().stage;
        activity.exposure("ad_show", "banner-pos");
        assertEquals(before + 1, AdEventCounter.getInstance().stage);
    }
}
