/*
 * Loads, shows and tears down bottom-anchored banner ads through the MMAdBanner mediation SDK,
 * keyed by each AdItem's ad id. init caps the banner width once. scheduleLoad then defers
 * loadBannerAd, which builds a container view, starts the SDK load and records the banner and its
 * container in two SparseArrays under the same id. A successful load hands the first returned ad
 * to showAd, whose listener forwards click, show, dismiss and render-failure events to the AdItem.
 * removeAllBanners and removeAd drop those entries and detach the containers, while pendingAds
 * holds items passed to registerAd.
 */
package app.ad.template;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.promo.dialog.AppContext;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.config.loader.AdManagerProvider;
import app.config.loader.Dimensions;
import app.ad.agent.AdContainerManager;
import app.sdk.base.util.display.DensityUtil;

public class BannerAdManager {
    /**
     * SDK banner objects keyed by ad id, kept in step with layouts, which holds the container each
     * one renders into under the same key.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Items passed to registerAd, keyed by ad id; onAdShow scans them and then empties the map.
     */
    public SparseArray<AdItem> pendingAds = new SparseArray<>();
    /**
     * Delay before the load posted by scheduleLoad runs; nothing in this class assigns it, so it
     * stays 0 unless a caller changes it.
     */
    public int delayMillis = 0;
    /**
     * Banner width in dp, set by init and capped at the limit from Dimensions; loadBannerAd
     * converts it to pixels.
     */
    public int position;

    /**
     * Defers loadBannerAd by delayMillis through MainThreadExecutor, so the load runs later rather
     * than on the caller's stack and adView is used only at that point.
     */
    public void scheduleLoad(final AdItem adItem, final AdView adView) {
        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 211), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 204));
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBannerAd(adItem, adView);
            }
        }, delayMillis);
    }

    /**
     * Clears every live banner and its container first, then queues the item in pendingAds and
     * asks it to refresh; a null item only triggers the clearing.
     */
    public void registerAd(AdItem adItem) {
        removeAllBanners();
        if (adItem != null) {
            MMAdBanner banner = this.banners.get(adItem.getAdId());
            if (banner != null) {
                this.banners.remove(adItem.getAdId());
            }
            this.pendingAds.put(adItem.getAdId(), adItem);
            adItem.refresh();
        }
    }

    public void removeAllBanners() {
        // walk backwards: removing from a SparseArray shifts the later indices
        for (int i = this.banners.size() - 1; i >= 0; i--) {
            int adviewId = this.banners.keyAt(i);
            this.banners.remove(adviewId);
            // A container is detached only when one was recorded for this id; removing the banner
            // entry by itself detaches no view.
            FrameLayout rl = this.layouts.get(adviewId);
            if (rl != null) {
                AdContainerManager.getInstance().removeAdView(rl);
                this.layouts.remove(adviewId);
            }
        }
    }

    /**
     * Delegates entirely to the item; no banner, container or pending entry is touched.
     */
    public void resetAd(AdItem adItem) {
        adItem.reset();
    }

    /**
     * Without a live activity the item gets an error report and nothing is created or recorded.
     * Otherwise the container is attached to adView and stored on the item before the SDK load
     * starts, and the banner and container are recorded right after load is called, so removal can
     * find them while the load is still pending.
     */
    public void loadBannerAd(final AdItem adItem, AdView adView) {
        final Activity activity = adView.getActivity();
        if (activity == null) {
            Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 205), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 132));
            adItem.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 144), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 158), "", "");
            return;
        }
        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 63), app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 157));
        final MMAdConfig adConfig = new MMAdConfig();
        final FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(rl);
        adItem.view = bannerContainer;
        adView.addAdView(bannerContainer, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 117));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        // Example: a position of 360 dp gives dpToPx(360), which is 720 px at density 2, and the
        // next line then sets the height to 720*54/360 = 108 px; the integer division truncates
        // any remainder.
        adConfig.viewWidth = DensityUtil.dpToPx(activity, this.position);
        // banner keeps a 360:54 aspect ratio
        adConfig.viewHeight = (adConfig.viewWidth * 54) / 360;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(activity);
        final MMAdBanner banner = new MMAdBanner(activity, adItem.getPlacementId());
        banner.onCreate();
        banner.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // The log message combines the error code, external code and message; the report
                // passes the error code as a string plus a separate detail string built from the
                // external code and message.
                String msg = app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 28) + error.errorCode + app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 47) + error.externalErrorCode + app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 52) + error.errorMessage;
                Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 72), msg);
                adItem.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 100), "", "" + error.errorCode, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 178) + error.externalErrorCode + app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 88) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> bannerAdList) {

                // The item is marked loaded before its state is checked. Only an item still in
                // STATE_LOADING shows an ad, and only the first element of a non-empty list is
                // used; a null or empty list and an item in any other state both end in an error
                // report.
                adItem.markLoaded();
                if (adItem.getState() == AdItem.STATE_LOADING) {
                    if (bannerAdList != null && bannerAdList.size() > 0) {
                        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 107), app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 197));
                        MMBannerAd mmBannerAd = bannerAdList.get(0);
                        BannerAdManager.this.showAd(adItem, mmBannerAd);
                    } else {
                        Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 195), app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 252));
                        adItem.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 207), app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 55), "", "");
                    }
                } else {
                    adItem.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 108), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 167), "", "");
                }
            }
        });
        this.banners.put(adItem.getAdId(), banner);
        this.layouts.put(adItem.getAdId(), bannerContainer);
    }

    /**
     * Shows the ad and maps the SDK callbacks onto the item: a click marks it clicked, a dismiss
     * calls refresh, and a render failure reports the code i and message s and then calls refresh.
     */
    public final void showAd(final AdItem adItem, MMBannerAd mmBannerAd) {
        mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdClicked() {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 7), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 137));
                adItem.markClicked();
            }

            @Override
            public void onAdShow() {
                adItem.markShown();
                // When the shown item has an entry in pendingAds, it is passed back through
                // registerAd, which removes all banners and their containers; after the loop the
                // whole pending map is cleared whether or not anything matched.
                for (int i = 0; i < BannerAdManager.this.pendingAds.size(); i++) {
                    int key = BannerAdManager.this.pendingAds.keyAt(i);
                    AdItem ad = (AdItem) BannerAdManager.this.pendingAds.get(key);
                    if (ad.getAdId() == adItem.getAdId()) {
                        String msg = app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 206) + key;
                        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 99), msg);
                        BannerAdManager.this.registerAd(ad);
                    }
                }
                pendingAds.clear();
                adItem.markShown();
            }

            @Override
            public void onAdDismissed() {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 101), app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 121));
                adItem.refresh();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 4), app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 253));
                adItem.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 49), "", "" + i, s);
                adItem.refresh();
            }
        });
    }

    /**
     * Drops the banner, container and pending entry for the item's id; an id with no entry is
     * simply skipped, and any exception, including the one from a null adItem, is swallowed.
     */
    public void removeAd(AdItem adItem) {
        try {
            int adId = adItem.getAdId();
            this.banners.remove(adId);
            FrameLayout rl = this.layouts.get(adId);
            if (rl != null) {
                AdContainerManager.getInstance().removeAdView(rl);
                this.layouts.remove(adId);
            }
            this.pendingAds.remove(adId);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the width and limit from Dimensions built for the application and keeps the smaller
     * value, so a width of 400 with a limit of 360 leaves position at 360. args is ignored and the
     * result is always true.
     */
    public boolean init(String... args) {
        Dimensions dimensions = AdManagerProvider.createDimensions(AppContext.getInstance().getApplication());
        this.position = dimensions.getPosition();
        int screenWidthLimitDp = dimensions.getLimit();
        if (this.position > screenWidthLimitDp) {
            this.position = screenWidthLimitDp;
        }
        return true;
    }
}
