package com.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ad.agent.AdConfig;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.core.agent.AdAgent;
import app.ad.template.PageCache;
import app.sdk.sdk.ActivityTracker;

/** The ad-source adapter and the channel manager behind it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest {

    private Activity activity;

    @Before
    public void setUp() {
        PageCache.instance = null;
        ActivityTracker.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdItem item(int id, String slot) {
        AdItem item = new AdItem();
        item.adId = id;
        item.slotId = slot;
        return item;
    }

    @Test
    public void adapterCreatedFromItsClassQueuesAdsUntilTheSdkIsUp() throws Exception {
        // the registry lists the adapter by class; it is made and initialised from that class
        AdAgent adapter = (AdAgent) SplashAdapter.class.newInstance();
        assertTrue(adapter.init(activity));

        AdItem item = item(1, "slot");
        adapter.loadAD(item);
        assertSame(item, PageCache.getInstance().pages.get("1"));

        // the source config's app id is read under a hidden key, so the SDK is initialised without one and fails
        adapter.loadAdSource(new AdConfig());
        idle();
        assertEquals(1, ActivityTracker.getInstance().counter);
        assertFalse(ActivityTracker.getInstance().isInitialized());
    }

    @Test
    public void sdkInitialisedOnceDeliversQueuedAds() {
        PageCache pages = PageCache.getInstance();
        pages.addPage(item(2, "slot"));
        assertEquals(1, pages.pages.size());

        pages.fetchFirstPage("app-id");
        pages.fetchFirstPage("app-id");
        idle();
        assertTrue(ActivityTracker.getInstance().isInitialized());
        assertEquals(1, ActivityTracker.getInstance().counter);
        assertTrue(pages.pages.isEmpty());

        // once up, a later init answers at once
        final boolean[] told = {false};
        ActivityTracker.getInstance().load("app-id", new ActivityTracker.Callback() {
            @Override
            public void onComplete() {
                told[0] = true;
            }
        });
        assertTrue(told[0]);
    }

    @Test
    public void aFailedSdkInitCanBeTriedAgainAndKeepsTheQueuedAdsForIt() {
        PageCache pages = PageCache.getInstance();
        pages.addPage(item(4, "slot"));
        // without an app id the SDK init fails
        pages.fetchFirstPage("");
        idle();
        assertFalse(ActivityTracker.getInstance().isInitialized());
        assertEquals(1, pages.pages.size());

        pages.fetchFirstPage("app-id");
        idle();
        assertTrue(ActivityTracker.getInstance().isInitialized());
        assertTrue(pages.pages.isEmpty());
    }

    @Test
    public void aSplashRequestedBeforeTheSdkIsUpIsKeptAndOpenedOnceItIs() {
        PageCache pages = PageCache.getInstance();
        pages.fetchFirstPage("app-id");
        new SplashAdapter().openSplash(activity.getClass().getName(), "source", "7", "{}");
        AdItem page = pages.pendingPage;
        assertNotNull(page);
        assertEquals(AdItem.STATE_LOADING, page.state);
        // once the SDK is up the page is opened and gets the SDK's answer
        idle();
        assertTrue(ActivityTracker.getInstance().isInitialized());
        assertNotEquals(AdItem.STATE_LOADING, page.state);
    }

    @Test
    public void aLoadDelayPostponesTheLoadOnce() {
        final int[] loads = {0};
        AdAgent agent = new AdAgent() {
            @Override
            public String getName() {
                return "delayed";
            }

            @Override
            public void checkAD(AdItem adData) {
            }

            @Override
            public void loadAD(AdItem adData) {
                loads[0]++;
                super.loadAD(adData);
            }
        };
        agent.setDelayLoadAdTime(1);
        agent.loadAD(item(5, "slot"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, loads[0]);
    }

    @Test
    public void timeoutCleanupReachesEveryHandler() {
        PageCache pages = PageCache.getInstance();
        AdItem item = item(3, "slot");
        pages.fullScreenManager.load(item);
        pages.rewardVideoManager.loadRewardAd(item);
        pages.feedManager.loadFeed(item);
        pages.bannerManager.scheduleLoad(item, AdContainerManager.getInstance());
        idle();

        pages.dispatchPage(item);
        assertNull(pages.fullScreenManager.ads.get(3));
        assertNull(pages.rewardVideoManager.ads.get(3));
        assertNull(pages.feedManager.ads.get(3));
        assertNull(pages.bannerManager.layouts.get(3));
        assertNull(pages.bannerManager.banners.get(3));
    }
}
