/*
 * Routes ad items to one of six managers by each item's key string, and holds requests back until
 * the ActivityTracker SDK reports itself initialized. Callers use the lazily created singleton.
 * savePage and requestPage open an item at once when the tracker is ready; otherwise they park it
 * in pendingPage and start fetchPage, while addPage parks items in the pages map. When the
 * tracker's load callback answers, it opens the pending item and, if initialization succeeded,
 * replays each queued item through addPage. refreshPage, addPage and handlePageState share one
 * key-to-index table and differ only in which manager method each index reaches.
 */
package app.ad.template;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.sdk.sdk.ActivityTracker;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class PageCache {

    /**
     * Each manager is set up in the constructor, and the dispatch methods below call them without
     * null checks.
     */
    public BannerAdManager bannerManager;
    public SplashAdLoader splashLoader;
    public FeedAdManager feedManager;
    public TemplateAdManager templateManager;
    public RewardVideoAdManager rewardVideoManager;
    public FullScreenAdManager fullScreenManager;
    /**
     * Items queued by addPage before the tracker is initialized, keyed by the slot rendered as a
     * string, so a second item for the same slot replaces the first. The map is emptied only after
     * a successful init callback replays them.
     */
    public Map<String, AdItem> pages = new HashMap<>();
    /**
     * Filled by getInstance on first use; the constructor stays public, so further instances can
     * still be built directly.
     */
    public static PageCache instance;

    /**
     * True from the start of a tracker load until its callback answers; it keeps a second fetch
     * from starting while one is in flight.
     */
    public boolean loading;
    /**
     * Holds only the latest item waiting for init, with its slot id in pendingSlotId; a later
     * savePage overwrites both.
     */
    public AdItem pendingPage;
    public String pendingSlotId;

    /**
     * Builds every manager eagerly and calls one setup or status method on each, discarding the
     * results of isEnabled and isReady. The splash loader is obtained through its own getInstance
     * rather than constructed here.
     */
    public PageCache() {
        bannerManager = new BannerAdManager();
        bannerManager.init();

        templateManager = new TemplateAdManager();
        templateManager.check();

        feedManager = new FeedAdManager();
        feedManager.init();

        splashLoader = SplashAdLoader.getInstance();

        rewardVideoManager = new RewardVideoAdManager();
        rewardVideoManager.isEnabled();

        fullScreenManager = new FullScreenAdManager();
        fullScreenManager.isReady();
    }

    /**
     * Static accessors that read the given instance's fields; the returned map is the live queue
     * itself, so changes through it affect later replays.
     */
    public static Map<String, AdItem> getPages(PageCache cache) {
        return cache.pages;
    }

    public static AdItem getPendingPage(PageCache cache) {
        return cache.pendingPage;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static PageCache getInstance() {
        if (instance == null) instance = new PageCache();
        return instance;
    }

    /**
     * Starts at most one tracker load, using s as the load argument. It returns at once if the
     * tracker is already initialized or a load is in flight, so repeated calls while waiting do
     * nothing.
     */
    public void fetchPage(String s, final String adSlotId) {
        if (ActivityTracker.getInstance().isInitialized() || loading) return;

        loading = true;
        ActivityTracker.getInstance().load(s, new ActivityTracker.Callback() {
            @Override
            public void onComplete() {
                // the init has answered (it also answers so on failure): a later fetch may try again
                loading = false;
                Logger2.info(StringDecoder.decode(new byte[]{}, 190),
                        StringDecoder2.signSalt(new byte[]{}, 68) + pages.size());
                // The pending item is opened whether or not init succeeded, because openPage does
                // not check the tracker, and it is opened before the queue is replayed.
                if (pendingPage != null) {
                    openPage(PageCache.this, pendingPage, pendingSlotId);
                    // answered: a later init does not open it again
                    pendingPage = null;
                }

                // pages queued while the SDK was not ready are delivered now; after a failed init they stay queued
                if (pages != null && pages.size() > 0 && ActivityTracker.getInstance().isInitialized()) {
                    // addPage sees the tracker as initialized here, so each item goes to its
                    // manager rather than back into the map being walked; the map is cleared only
                    // after the loop.
                    for (AdItem item : pages.values()) {
                        addPage(item);
                    }
                    pages.clear();
                }
            }
        });
    }

    /**
     * Static bridge to the instance method; the load callback reaches openPage through it.
     */
    public static void openPage(PageCache cache, AdItem item, String adSlotId) {
        cache.openPage(item, adSlotId);
    }

    /**
     * One slot id goes to the splash loader and every other id goes to the feed manager.
     * TextUtils.equals accepts a null slot id without throwing.
     */
    public final void openPage(AdItem item, String adSlotId) {
        if (TextUtils.equals(adSlotId, StringDecoder2.signSalt(new byte[]{}, 222))) {
            splashLoader.attachController(item);
        } else {
            feedManager.openFeed(item);
        }
    }

    /**
     * Dispatches a release-side call by the item's key. A null key throws NullPointerException at
     * hashCode.
     */
    public void refreshPage(AdItem item) {
        String pageKey = item.getKey();
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 30), StringDecoder2.signSalt(new byte[]{}, 164) + pageKey);
        // map the page key to a handler index
        int index = -1;
        // The hash picks a candidate and equals confirms it, so a different key that shares the
        // hash keeps index -1. The hash constants and indexes must stay in step with the identical
        // tables in addPage and handlePageState.
        switch (pageKey.hashCode()) {
            case -2143881299:
                if (pageKey.equals(StringDecoder2.signSalt(new byte[]{}, 82))) index = 0;
                break;
            case -1733298371:
                if (pageKey.equals(StringDecoder2.signSalt(new byte[]{}, 77))) index = 1;
                break;
            case -1643404568:
                if (pageKey.equals(StringDecoder2.signSalt(new byte[]{}, 164))) index = 2;
                break;
            case -1396342996:
                if (pageKey.equals(StringDecoder.decode(new byte[]{}, 28))) index = 3;
                break;
            case -985760068:
                if (pageKey.equals(StringDecoder.decode(new byte[]{}, 9))) index = 4;
                break;
            case -895866265:
                if (pageKey.equals(StringDecoder.decode(new byte[]{}, 88))) index = 5;
                break;
            case 108417:
                if (pageKey.equals(StringDecoder2.signSalt(new byte[]{}, 72))) index = 6;
                break;
            case 112202875:
                if (pageKey.equals(StringDecoder2.signSalt(new byte[]{}, 21))) index = 7;
                break;
            case 115328330:
                if (pageKey.equals(StringDecoder2.signSalt(new byte[]{}, 91))) index = 8;
                break;
            case 433879839:
                if (pageKey.equals(StringDecoder.decode(new byte[]{}, 207))) index = 9;
                break;
            default:
                break;
        }
        // Indexes 0, 1, 2 and 6 share the feed manager, and 4 and 9 share the full-screen manager.
        // For example, a key hashing to 108417 that passes its equals check gets index 6 and
        // reaches feedManager.destroyAd. An unmatched key (-1) does nothing.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedManager.destroyAd(item);
                break;
            case 3:
                bannerManager.registerAd(item);
                break;
            case 4:
                fullScreenManager.destroyAd(item);
                break;
            case 5:
                splashLoader.releaseSplash();
                break;
            case 7:
                rewardVideoManager.dismiss(item);
                break;
            case 8:
                templateManager.destroyAd(item);
                break;
            case 9:
                fullScreenManager.destroyAd(item);
                break;
            default:
                break;
        }
    }

    /**
     * If the tracker isn't ready, the item becomes the pending one even when a load is already
     * running. fetchPage then returns early, and the running callback opens this newest item.
     * Otherwise the item opens straight away.
     */
    public void savePage(AdItem item, String adSlotId) {
        if (!ActivityTracker.getInstance().isInitialized()) {
            pendingPage = item;
            pendingSlotId = adSlotId;
            fetchPage(item.getSdkKey(), adSlotId);
        } else {
            openPage(item, adSlotId);
        }
    }

    /**
     * Starts a load with the first argument and no slot id. An empty argument list throws
     * ArrayIndexOutOfBoundsException, and the result is true every time the call returns.
     */
    public boolean fetchFirstPage(String... strings) {
        fetchPage(strings[0], null);
        return true;
    }

    /**
     * Packs the four arguments and two fixed entries into a six-entry map for a new AdItem. The
     * action argument, not adSlotId, is the slot id that savePage and openPage compare.
     */
    public void requestPage(String s, String adSlotId, String type, String action) {
        Map<String, String> map1 = new HashMap<>();
        map1.put(StringDecoder2.signSalt(new byte[]{}, 93), s);
        map1.put(StringDecoder2.signSalt(new byte[]{}, 147), adSlotId);
        map1.put(StringDecoder2.signSalt(new byte[]{}, 41), type);
        map1.put(StringDecoder2.signSalt(new byte[]{}, 225), action);
        map1.put(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 139));
        map1.put(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.signSalt(new byte[]{}, 184));

        AdItem page = new AdItem(map1);
        // opened now, or kept until the SDK is up
        savePage(page, action);
    }

    /**
     * Passes the item to the teardown method of each of the six managers in this fixed order,
     * without looking at its key.
     */
    public void dispatchPage(AdItem item) {
        bannerManager.removeAd(item);
        templateManager.closeAd(item);
        feedManager.destroy(item);
        splashLoader.release(item);
        rewardVideoManager.destroy(item);
        fullScreenManager.destroy(item);
    }

    public void bindActivity(Activity activity) {
    }

    /**
     * Before init the item is only queued under its slot string, with no log. After init it is
     * logged and then routed by key to a manager's load step.
     */
    public void addPage(AdItem item) {
        String pageId = item.getKey();
        if (!ActivityTracker.getInstance().isInitialized()) {
            pages.put(item.getSlot() + "", item);
            return;
        }

        // The size logged here counts items still queued from before init.
        String message = StringDecoder2.signSalt(new byte[]{}, 199) + pageId + StringDecoder.decode(new byte[]{}, 166) + item.getSlot() + StringDecoder2.signSalt(new byte[]{}, 134) + pages.size();
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 120), message);

        // map the page key to a handler index
        int index = -1;
        // The same hash-then-equals table as in refreshPage, with the same constants and indexes.
        switch (pageId.hashCode()) {
            case -2143881299:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 247))) index = 0;
                break;
            case -1733298371:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 179))) index = 1;
                break;
            case -1643404568:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 226))) index = 2;
                break;
            case -1396342996:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 105))) index = 3;
                break;
            case -985760068:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 147))) index = 4;
                break;
            case -895866265:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 29))) index = 5;
                break;
            case 108417:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 55))) index = 6;
                break;
            case 112202875:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 112))) index = 7;
                break;
            case 115328330:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 32))) index = 8;
                break;
            case 433879839:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 118))) index = 9;
                break;
            default:
                break;
        }

        // Cases 4, 7 and 9 log the key, slot and type before loading, and 4 and 9 both load
        // through the full-screen manager.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedManager.loadFeed(item);
                break;
            case 3:
                bannerManager.resetAd(item);
                break;
            case 4: {
                String logMsg = StringDecoder.decode(new byte[]{}, 201) + pageId + StringDecoder.decode(new byte[]{}, 208) + item.getSlot() + StringDecoder2.signSalt(new byte[]{}, 25) + item.getType();
                Logger2.info(StringDecoder.decode(new byte[]{}, 168), logMsg);
                fullScreenManager.load(item);
                break;
            }
            case 5:
                splashLoader.onAttached(item);
                break;
            case 7: {
                String logMsg = StringDecoder2.signSalt(new byte[]{}, 102) + pageId + StringDecoder2.signSalt(new byte[]{}, 138) + item.getSlot() + StringDecoder.decode(new byte[]{}, 154) + item.getType();
                Logger2.info(StringDecoder2.signSalt(new byte[]{}, 75), logMsg);
                rewardVideoManager.loadRewardAd(item);
                break;
            }
            case 8:
                templateManager.runOnMainThread(item);
                break;
            case 9: {
                String logMsg = StringDecoder2.signSalt(new byte[]{}, 239) + pageId + StringDecoder.decode(new byte[]{}, 203) + item.getSlot() + StringDecoder.decode(new byte[]{}, 62) + item.getType();
                Logger2.info(StringDecoder2.signSalt(new byte[]{}, 249), logMsg);
                fullScreenManager.load(item);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Routes the item and its listener to the manager that shows or tracks it. Nothing is queued
     * here, so this method does not wait for the tracker to initialize.
     */
    public void handlePageState(AdItem item, AdView listener) {
        String pageId = item.getKey();
        // map the page key to a handler index
        int index = -1;
        switch (pageId.hashCode()) {
            case -2143881299:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 204))) index = 0;
                break;
            case -1733298371:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 174))) index = 1;
                break;
            case -1643404568:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 123))) index = 2;
                break;
            case -1396342996:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 66))) index = 3;
                break;
            case -985760068:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 138))) index = 4;
                break;
            case -895866265:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 27))) index = 5;
                break;
            case 108417:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 170))) index = 6;
                break;
            case 112202875:
                if (pageId.equals(StringDecoder.decode(new byte[]{}, 98))) index = 7;
                break;
            case 115328330:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 9))) index = 8;
                break;
            case 433879839:
                if (pageId.equals(StringDecoder2.signSalt(new byte[]{}, 202))) index = 9;
                break;
            default:
                break;
        }

        // Same grouping as addPage: 0, 1, 2 and 6 go to the feed manager, 4 and 9 to the
        // full-screen show step, and unmatched keys are ignored.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedManager.handleState(item, listener);
                break;
            case 3:
                bannerManager.scheduleLoad(item, listener);
                break;
            case 4: {
                String logMsg = StringDecoder.decode(new byte[]{}, 140) + pageId + StringDecoder2.signSalt(new byte[]{}, 118) + item.getSlot() + StringDecoder2.signSalt(new byte[]{}, 253) + item.getType();
                Logger2.info(StringDecoder.decode(new byte[]{}, 233), logMsg);
                fullScreenManager.show(item, listener);
                break;
            }
            case 5:
                splashLoader.loadWithController(item, listener);
                break;
            case 7: {
                String logMsg = StringDecoder2.signSalt(new byte[]{}, 246) + pageId + StringDecoder2.signSalt(new byte[]{}, 139) + item.getSlot() + StringDecoder.decode(new byte[]{}, 32) + item.getType();
                Logger2.info(StringDecoder.decode(new byte[]{}, 78), logMsg);
                rewardVideoManager.show(item, listener);
                break;
            }
            case 8:
                templateManager.onAdLoadComplete(item, listener);
                break;
            case 9: {
                String logMsg = StringDecoder.decode(new byte[]{}, 171) + pageId + StringDecoder.decode(new byte[]{}, 155) + item.getSlot() + StringDecoder2.signSalt(new byte[]{}, 222) + item.getType();
                Logger2.info(StringDecoder.decode(new byte[]{}, 178), logMsg);
                fullScreenManager.show(item, listener);
                break;
            }
            default:
                break;
        }
    }
}
