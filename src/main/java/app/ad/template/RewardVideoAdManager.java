/*
 * Loads and plays reward video ads through the Xiaomi mediation SDK for the AdItem objects it is
 * given, and reports each outcome back to the item. loadRewardAd builds a config from the app's
 * orientation. On success it stores the loaded ad in the ads map under the item's ad id, marks the
 * item loaded and calls item.show(). show looks that ad up, attaches a listener and plays it. The
 * listener sets the shared rewarded flag, and its close callback calls dismiss, which closes the
 * item or reports an error, then finishes the item and drops its map entry.
 */
package app.ad.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.Strings.Strings.Decoder.Cipher2.TextCipher;
import app.Strings.Strings.Decoder.Cipher2.TextCodec;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.core.store.util.config.AppConfig;
import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;

/**
 * 小米激励视频广告
 */
public class RewardVideoAdManager {
    /**
     * Prefix added to the front of every log message built in this class.
     */
    public String logPrefix = TextCodec.decode(new byte[]{}, 31);
    /**
     * Loaded ads keyed by AdItem ad id. The load callback fills it, show reads it, dismiss removes
     * entries and destroy sets values to null.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    // 是否已获得激励
    public boolean rewarded;

    /**
     * Returns true for any arguments; the params are never read.
     */
    public boolean isEnabled(String... params) {
        return true;
    }

    /**
     * Needs a foreground activity. Without one it reports an error to the item and returns before
     * any SDK object is created.
     */
    public void loadRewardAd(final AdItem item) {
        final Activity activity = AppContext.getInstance().getTopActivity();

        if (activity == null) {
            String buildStr = logPrefix + TextCipher.decode(new byte[]{}, 168);
            Logger2.debug(TextCipher.decode(new byte[]{}, 84), buildStr);
            item.reportError(TextCodec.decode(new byte[]{}, 171), TextCipher.decode(new byte[]{}, 106), "", "");
            return;
        }

        // The SDK object is built on the application context with the item's slot id. The activity
        // itself is passed later through the config.
        MMAdRewardVideo mRewardVideoAD = new MMAdRewardVideo(activity.getApplication(), item.getSlotId());
        String buildStr = logPrefix + TextCipher.decode(new byte[]{}, 173);
        Logger2.info(TextCodec.decode(new byte[]{}, 133), buildStr);
        // Sizes start as portrait, 1080 by 1920. The orientation branch below then sets every
        // dimension again, so these first values are always overwritten.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5; //激励数量
        adConfig.rewardName = TextCipher.decode(new byte[]{}, 100); //激励名称
        adConfig.userId = TextCodec.decode(new byte[]{}, 92); //服务器回调传递的参数
        // An orientation value of 0 from AppConfig selects landscape, 1920 wide by 1080 high for
        // both image and view. Any other value selects portrait with the sizes swapped.
        boolean isHor = AppConfig.get().getOrientation() == 0;
        if (isHor) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        // Loading is asynchronous; the result arrives through this listener rather than as a
        // return value.
        mRewardVideoAD.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 139) + "" + error.errorCode +
                        TextCodec.decode(new byte[]{}, 197) + "" + error.externalErrorCode + TextCodec.decode(new byte[]{}, 42) + error.errorMessage;
                Logger2.debug(TextCodec.decode(new byte[]{}, 143), buildStr);
                // The error report puts the SDK error code in its own field and joins the external
                // code and the message into the last field.
                item.reportError(TextCodec.decode(new byte[]{}, 203), "", "" + error.errorCode, TextCipher.decode(new byte[]{}, 188)
                        + error.externalErrorCode + TextCipher.decode(new byte[]{}, 196) + error.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd adWrapper) {
                String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 228);
                Logger2.info(TextCodec.decode(new byte[]{}, 217), buildStr);
                // The ad is stored before the item is marked loaded and shown, so that show(item,
                // ...) can find it under the same ad id.
                ads.put(item.getAdId(), adWrapper);
                item.markLoaded();
                item.show();
            }
        });
    }

    /**
     * Any exception from the lookup or from the SDK's destroy is swallowed, so this method does
     * not throw.
     */
    public void destroy(AdItem item) {
        try {
            int key = item.getAdId();
            MMRewardVideoAd adWrapper = ads.get(key);
            if (adWrapper != null) {
                // The key is kept with a null value rather than removed. A later show for this id
                // therefore finds null and takes its error branch.
                ads.put(key, null);
                adWrapper.destroy();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Called from the close callback. The outcome depends on whether rewarded was set during this
     * playback.
     */
    public void dismiss(AdItem item) {
        if (item == null) {
            return;
        }

        // Closing without a completed video or a reward is reported as an error for the item
        // instead of a normal close.
        if (rewarded) {
            item.close();
        } else {
            item.reportError(TextCipher.decode(new byte[]{}, 61), TextCodec.decode(new byte[]{}, 65), "", "");
        }
        String buildStr = logPrefix + TextCipher.decode(new byte[]{}, 183) + rewarded;
        Logger2.info(TextCipher.decode(new byte[]{}, 48), buildStr);

        // After finish, every entry whose key equals the item's ad id is removed through the
        // iterator. Removing through the map inside the loop would throw
        // ConcurrentModificationException.
        item.finish();
        if (ads != null && ads.size() > 0) {
            Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                // The Integer key is unboxed for the comparison with the int id, so the values are
                // compared as numbers.
                if (entry.getKey() == item.getAdId()) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * The adView argument is not used; the ad plays in the current top activity.
     */
    public void show(final AdItem item, AdView adView) {
        MMRewardVideoAd rewardVideoAd = ads.get(item.getAdId());
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            String buildStr = logPrefix + TextCipher.decode(new byte[]{}, 211);
            Logger2.debug(TextCodec.decode(new byte[]{}, 228), buildStr);
            item.reportError(TextCipher.decode(new byte[]{}, 205), TextCipher.decode(new byte[]{}, 201), "", "");
            return;
        }
        if (rewardVideoAd != null) {
            // Reset before playback because the flag is shared by all items. Without the reset, a
            // reward from an earlier ad would make this ad's close look rewarded.
            rewarded = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    // 激励视频展示
                    String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 184);
                    Logger2.info(TextCodec.decode(new byte[]{}, 222), buildStr);
                    item.markShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 194);
                    Logger2.info(TextCodec.decode(new byte[]{}, 79), buildStr);
                    item.markClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    // 关闭激励视频时回调
                    String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 237);
                    Logger2.info(TextCodec.decode(new byte[]{}, 252), buildStr);
                    dismiss(item);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 194);
                    Logger2.info(TextCipher.decode(new byte[]{}, 152), buildStr);
                    // Either a completed video or an explicit reward callback is enough for
                    // dismiss to treat the close as rewarded.
                    rewarded = true;

                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    //视频播放过程中跳过视频回调（用户跳过）
                    String buildStr = logPrefix + TextCipher.decode(new byte[]{}, 208);
                    Logger2.info(TextCodec.decode(new byte[]{}, 231), buildStr);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 167);
                    Logger2.info(TextCodec.decode(new byte[]{}, 179), buildStr);
                    rewarded = true;

                }

                @Override
                public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error) {
                    String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 51) + "" + error.errorCode +
                            TextCipher.decode(new byte[]{}, 26) + "" + error.externalErrorCode + TextCipher.decode(new byte[]{}, 232) + error.errorMessage;
                    Logger2.debug(TextCodec.decode(new byte[]{}, 24), buildStr);
                    item.reportError(TextCipher.decode(new byte[]{}, 45), "", "" + error.errorCode, TextCipher.decode(new byte[]{}, 94)
                            + error.externalErrorCode + TextCodec.decode(new byte[]{}, 152) + error.errorMessage);
                }
            });

            // The listener is attached before showAd, so the shown, reward and close callbacks for
            // this playback reach this item.
            rewardVideoAd.showAd(activity);
        } else {
            // Reached when no ad is stored for this id: loading never succeeded, destroy set the
            // value to null, or dismiss removed the entry.
            String buildStr = logPrefix + TextCodec.decode(new byte[]{}, 14);
            Logger2.debug(TextCodec.decode(new byte[]{}, 240), buildStr);
            item.reportError(TextCodec.decode(new byte[]{}, 183), TextCodec.decode(new byte[]{}, 247), "", "");
        }
    }
}
