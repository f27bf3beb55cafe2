package app.ad.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;

/** Each MiMo ad handler taken through load, show and close against the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdHandlersTest {

    private Activity activity;

    @Before
    public void setUp() {
        SplashAdLoader.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AdItem item(int id, String slot) {
        AdItem item = new AdItem();
        item.adId = id;
        item.slotId = slot;
        return item;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean onScreen(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == activity.getWindow().getDecorView()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannerLoadsShowsAtTheBottomAndCloses() {
        BannerAdManager banners = new BannerAdManager();
        banners.init();
        AdItem item = item(1, "banner-slot");
        banners.resetAd(item);
        banners.scheduleLoad(item, AdContainerManager.getInstance());
        idle();

        FrameLayout container = banners.layouts.get(1);
        assertTrue(onScreen(container));
        assertEquals(81, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(item.loaded);
        assertEquals(AdItem.STATE_SHOWN, item.getState());

        banners.registerAd(item);
        assertFalse(onScreen(container));
        assertEquals(0, banners.banners.size());
        assertEquals(AdItem.STATE_CLOSED, item.getState());
    }

    @Test
    public void bannerLoadErrorIsReportedAndALateBannerIsNotShown() {
        BannerAdManager banners = new BannerAdManager();
        banners.init();
        AdItem failing = item(2, "");
        banners.scheduleLoad(failing, AdContainerManager.getInstance());
        idle();
        assertEquals(AdItem.STATE_FAILED, failing.getState());
        assertEquals(String.valueOf(MMAdError.ERROR_NO_TAG_ID), failing.sdkErrorCode);

        // closed before the SDK answered: the loaded banner is refused
        AdItem closed = item(3, "banner-slot");
        banners.scheduleLoad(closed, AdContainerManager.getInstance());
        shadowOf(Looper.getMainLooper()).runOneTask();
        closed.markClosed();
        idle();
        assertTrue(closed.loaded);
        assertFalse(closed.shown);
        assertEquals(AdItem.STATE_FAILED, closed.getState());
    }

    @Test
    public void interstitialLoadsShowsAfterHalfASecondAndCloses() {
        FullScreenAdManager interstitials = new FullScreenAdManager();
        AdItem item = item(4, "insert-slot");
        interstitials.load(item);
        idle();
        assertTrue(item.loaded);
        assertTrue(item.ready);
        assertNotNull(interstitials.ads.get(4));

        interstitials.show(item, AdContainerManager.getInstance());
        idle();
        assertFalse(item.shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(item.shown);
        assertTrue(item.rewarded);
        assertEquals(AdItem.STATE_CLOSED, item.getState());
        assertNull(interstitials.ads.get(4));
    }

    @Test
    public void interstitialShownWithoutALoadedAdFails() {
        FullScreenAdManager interstitials = new FullScreenAdManager();
        AdItem item = item(5, "insert-slot");
        interstitials.show(item, AdContainerManager.getInstance());
        assertEquals(AdItem.STATE_FAILED, item.getState());
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        RewardVideoAdManager rewards = new RewardVideoAdManager();
        AdItem item = item(6, "reward-slot");
        rewards.loadRewardAd(item);
        idle();
        assertTrue(item.loaded);
        assertTrue(item.ready);

        rewards.show(item, AdContainerManager.getInstance());
        assertTrue(item.shown);
        assertTrue(item.rewarded);
        assertEquals(AdItem.STATE_CLOSED, item.getState());
        assertTrue(item.released);
        assertFalse(rewards.ads.containsKey(6));
    }

    @Test
    public void rewardVideoClosedWithoutRewardFails() {
        RewardVideoAdManager rewards = new RewardVideoAdManager();
        AdItem item = item(7, "reward-slot");
        rewards.dismiss(item);
        assertFalse(item.rewarded);
        assertEquals(AdItem.STATE_FAILED, item.getState());
        assertTrue(item.released);
    }

    @Test
    public void sdkSplashShowsInItsContainerAndReleasesIt() {
        SplashAdLoader splash = SplashAdLoader.getInstance();
        AdItem item = item(8, "splash-slot");
        splash.loadWithController(item, AdContainerManager.getInstance());
        FrameLayout frame = splash.mSplashFrameLayout;
        assertTrue(onScreen(frame));

        idle();
        assertTrue(item.shown);
        assertEquals(AdItem.STATE_CLOSED, item.getState());
        assertTrue(item.released);
        assertFalse(onScreen(frame));
    }

    @Test
    public void sdkSplashWithoutActivityFails() {
        AdItem item = item(9, "splash-slot");
        SplashAdLoader.getInstance().loadWithController(item, new app.ad.agent.AdView() {
            @Override
            public void addAdView(View v, String key) {
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
        assertEquals(AdItem.STATE_FAILED, item.getState());
    }

    @Test
    public void templateLoadsIsLaidOutByTheFrameworkAndCloses() {
        TemplateAdManager templates = new TemplateAdManager();
        AdItem item = item(10, "template-slot");
        templates.runOnMainThread(item);
        idle();

        assertTrue(item.loaded);
        VideoAdViewImpl impl = item.impl;
        assertNotNull(impl.getPreview());
        MMTemplateAd ad = (MMTemplateAd) impl.getTag();
        ViewGroup container = (ViewGroup) impl.getView();
        assertSame(container, item.getView());

        // the framework lays the ad view out; the template ad is then shown in it
        impl.layoutAd(new AdLayout(new AdLayout.LayoutBuilder(container)), Collections.<View>emptyList(), null);
        assertSame(container, templates.level.get(10));
        assertNull(templates.prefs.get(10));

        templates.destroyAd(item);
        assertNull(container.getParent());
        assertNull(templates.level.get(10));
        item.release();
        assertTrue(ad.destroyed);
    }

    @Test
    public void feedLoadsShowsInAHostContainerAndCloses() {
        FeedAdManager feeds = new FeedAdManager();
        AdItem item = item(11, "feed-slot");
        feeds.loadFeed(item);
        idle();
        assertTrue(item.loaded);

        feeds.handleState(item, AdContainerManager.getInstance());
        FrameLayout container = feeds.layouts.get(11);
        assertTrue(onScreen(container));
        assertTrue(item.shown);

        feeds.destroyAd(item);
        assertFalse(onScreen(container));
        assertEquals(AdItem.STATE_CLOSED, item.getState());
        assertNull(feeds.ads.get(11));
    }

    @Test
    public void feedSplashLoadsAndShowsOverTheGame() {
        FeedAdManager feeds = new FeedAdManager();
        AdItem item = item(12, "feed-slot");
        feeds.openFeed(item);
        idle();
        assertTrue(item.shown);
        assertTrue(onScreen(feeds.layouts.get(12)));
    }
}
