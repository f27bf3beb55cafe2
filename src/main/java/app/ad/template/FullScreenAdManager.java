/*
 * Loads, shows and disposes of full-screen interstitial ads from the mediation SDK for AdItem
 * entries, keyed by each item's ad id. load builds a config from the top activity and the app
 * orientation. On success it stores the loaded ad in the shared ads map and notifies the item.
 * show only works after a successful load, because it looks the ad up in that same map, attaches
 * an interaction listener that forwards events to the item, and posts the actual display to the
 * main thread. Closing or a render failure removes the map entry and destroys the ad.
 */
package app.ad.template;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.core.store.util.config.AppConfig;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.promo.dialog.AppContext;

public class FullScreenAdManager {

    /**
     * Loaded ads keyed by AdItem ad id; put replaces any earlier entry stored under the same id.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * Shared by the whole manager: show resets it, onAdShown sets it, and onAdClosed reads it to
     * decide whether to report a watch.
     */
    public boolean adShown;

    public void load(final AdItem item) {
        // 加载广告
        String msg = StringDecoder.decode(new byte[]{}, 53) + item.getAdId();
        Logger2.info(StringDecoder.decode(new byte[]{}, 168), msg);
        // The interstitial needs a host activity. Without a top activity, load reports an error
        // and returns, so no listener fires and the item is never marked loaded.
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 178));
            item.reportError(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 105), "", "");
            return;
        }
        /**
         * 构造广告请求参数对象
         */
        MMAdConfig adConfig = new MMAdConfig();
        // 设置插屏所在的Activity
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // 方向为0时横屏显示，否则竖屏显示
        if (AppConfig.get().getOrientation() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        // The ad object is built from the application context and the item's slot id, and onCreate
        // runs before load.
        MMAdFullScreenInterstitial fullScreenAd = new MMAdFullScreenInterstitial(AppContext.getInstance().getApplication(), item.getSlotId());
        fullScreenAd.onCreate();
        fullScreenAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String msg = StringDecoder.decode(new byte[]{}, 141) + item.getAdId();
                Logger2.info(StringDecoder.decode(new byte[]{}, 6), msg);
                // The ad is stored before markLoaded and notifyReady, so a show triggered by the
                // ready notification already finds it in the map.
                ads.put(item.getAdId(), mmFullScreenInterstitialAd);
                item.markLoaded();
                item.notifyReady();
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String tips = StringDecoder.decode(new byte[]{}, 158) + mmAdError.errorCode
                        + StringDecoder2.decode(new byte[]{}, 20) + mmAdError.toString()
                        + StringDecoder.decode(new byte[]{}, 112) + mmAdError.errorMessage;
                Logger2.info(StringDecoder2.decode(new byte[]{}, 152), tips); // 广告加载错误
                String detail = StringDecoder2.decode(new byte[]{}, 118)
                        + mmAdError.externalErrorCode
                        + StringDecoder2.decode(new byte[]{}, 26) + mmAdError.errorMessage;
                // The SDK error code is passed as a string, and the detail text combines the
                // external error code with the message.
                item.reportError(StringDecoder.decode(new byte[]{}, 5), "", mmAdError.errorCode + "", detail);
            }
        });
    }

    /**
     * Removes the entry and destroys the ad. Any exception is swallowed, so an id with no stored
     * ad ends quietly after the removal.
     */
    public void destroy(AdItem item) {
        try {
            int key = item.getAdId();
            MMFullScreenInterstitialAd ad = ads.get(key);
            ads.remove(key);
            ad.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * Marks the item closed, destroys the ad if one is stored and removes the item's view from the
     * container, but leaves the map entry in place.
     */
    public void destroyAd(AdItem item) {
        if (item != null) {
            item.markClosed();
            MMFullScreenInterstitialAd ad = ads.get(item.getAdId());

            if (ad != null) {
                ad.onDestroy();
            }
            AdContainerManager.getInstance().removeAdView(item.getView());
        }
    }

    public void show(final AdItem item, final AdView view) {
        String msg = StringDecoder2.decode(new byte[]{}, 186) + item.getAdId();
        Logger2.info(StringDecoder.decode(new byte[]{}, 11), msg);
        final MMFullScreenInterstitialAd ad = ads.get(item.getAdId());
        // The activity is checked before the ad lookup result, so a missing activity gets its own
        // error report even when an ad is loaded.
        if (view.getActivity() == null) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 212));
            item.reportError(StringDecoder.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 134), "", "");
            return;
        }
        if (ad != null && view.getActivity() != null) {
            // Reset here so that a close with no preceding onAdShown does not report a watch.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String msg = StringDecoder.decode(new byte[]{}, 227) + item.getAdId();
                    Logger2.info(StringDecoder.decode(new byte[]{}, 86), msg);
                    adShown = true;
                    item.markShown();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 65));
                    item.markClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 243));
                    // A watch counts only once onAdShown has fired. The item is marked closed in
                    // either case.
                    if (adShown) item.reportWatched();
                    item.markClosed();
                    // Removing and destroying the ad makes it single-use, so a fresh load is
                    // needed before the next show.
                    ads.remove(item.getAdId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 169));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 253));
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                    String tips = StringDecoder2.decode(new byte[]{}, 62) + code + StringDecoder.decode(new byte[]{}, 168) + msg;
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 249), tips);
                    // A render failure reports an error and discards the ad the same way a close
                    // does, but it does not mark the item closed.
                    item.reportError(StringDecoder2.decode(new byte[]{}, 47), "", code + "", msg);
                    ads.remove(item.getAdId());
                    mmFullScreenInterstitialAd.onDestroy();
                }
            });
            // 展示全屏广告
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(view.getActivity());
                }
            }, 500); // 延迟500毫秒后展示
        } else {
            // Reached when no ad is stored for this id, for example because no load succeeded or
            // the ad was already closed.
            Logger2.info(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 209));
            item.reportError(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 207), "", "");
        }
    }

    public boolean isReady(String... args) {
        return true;
    }

}
