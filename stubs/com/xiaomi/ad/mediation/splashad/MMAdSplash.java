/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdSplash extends MMAdLoader {
    public MMAdSplash(Activity activity, String tagId) {
        super(tagId);
    }

    /** Loads and shows the splash in the config's container; it ends by itself: shown, then dismissed. */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        answer(new ErrorHandler() {
            @Override
            public void onError(MMAdError error) {
                listener.onError(error);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdDismissed();
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
