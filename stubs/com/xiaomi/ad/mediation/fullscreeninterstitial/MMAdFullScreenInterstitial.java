/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdFullScreenInterstitial extends MMAdLoader {
    public MMAdFullScreenInterstitial(Context context, String tagId) {
        super(tagId);
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        answer(new ErrorHandler() {
            @Override
            public void onError(MMAdError error) {
                listener.onFullScreenInterstitialAdLoadError(error);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
