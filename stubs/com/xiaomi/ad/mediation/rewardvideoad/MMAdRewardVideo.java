/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdRewardVideo extends MMAdLoader {
    public MMAdRewardVideo(Context context, String tagId) {
        super(tagId);
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        answer(new ErrorHandler() {
            @Override
            public void onError(MMAdError error) {
                listener.onRewardVideoAdLoadError(error);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(new MMAdReward(config.rewardName, config.rewardCount)));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
