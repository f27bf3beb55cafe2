package app.ad.template;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Collections;
import java.util.List;

import app.ad.agent.AdItem;
import app.ad.agent.NativeDispatchProxy;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.promo.dialog.AppContext;
import app.video.ad.layout.VideoAdViewImpl;

/**
 * MiMo feed (native) ads: load, show in a container of the host, close, and the feed splash.
 */
public class FeedAdManager {
    public SparseArray<MMFeedAd> ads = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();

    public boolean init(String... args) {
        return true;
    }

    public void loadFeed(AdItem item) {
        load(item, null);
    }

    /** Native splash: loads the feed ad and shows it over the top activity. */
    public void openFeed(AdItem item) {
        load(item, AdContainerManager.getInstance());
    }

    public final void load(final AdItem item, final AdView showWith) {
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            item.reportError("", "", "", "");
            return;
        }
        MMAdFeed feed = new MMAdFeed(activity.getApplication(), item.getSlotId());
        feed.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.adCount = 1;
        feed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                item.reportError("", "", "" + error.errorCode, error.externalErrorCode + error.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    item.reportError("", "", "", "");
                    return;
                }
                ads.put(item.getAdId(), list.get(0));
                item.markLoaded();
                if (showWith != null) {
                    handleState(item, showWith);
                }
            }
        });
    }

    public void handleState(final AdItem item, AdView adView) {
        MMFeedAd ad = ads.get(item.getAdId());
        Activity activity = adView.getActivity();
        if (ad == null || activity == null) {
            item.reportError("", "", "", "");
            return;
        }
        // the SDK binds the ad to this container, which the native-ad views show at the record's geometry (a
        // floating view), or the host shows as it is when the record has none
        FrameLayout container = new FrameLayout(activity);
        layouts.put(item.getAdId(), container);
        VideoAdViewImpl impl = new VideoAdViewImpl(activity.getApplication(), item);
        impl.setContentView(container);
        item.attachImpl(impl);
        if (!NativeDispatchProxy.getInstance().openEmbeddedAd(impl, adView)) {
            adView.addAdView(container, item.getViewId());
        }
        ad.registerView(activity, container, container, Collections.<View>singletonList(container),
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        item.markShown();
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        item.markClicked();
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
                        item.reportError("", "", "" + error.errorCode, error.errorMessage);
                    }
                });
    }

    public void destroyAd(AdItem item) {
        if (item != null) {
            item.markClosed();
            destroy(item);
        }
    }

    public void destroy(AdItem item) {
        try {
            int adId = item.getAdId();
            MMFeedAd ad = ads.get(adId);
            ads.remove(adId);
            if (ad != null) {
                ad.destroy();
            }
            AdContainerManager.getInstance().removeAdView(layouts.get(adId));
            layouts.remove(adId);
            NativeDispatchProxy.getInstance().closeEmbeddedAd(item);
        } catch (Exception ignore) {
        }
    }
}
