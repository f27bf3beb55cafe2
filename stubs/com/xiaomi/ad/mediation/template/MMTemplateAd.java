/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public boolean destroyed;

    /** Renders into the container given at load: loaded, then shown; it stays until the user closes it. */
    public void showAd(TemplateAdInteractionListener listener) {
        if (destroyed) {
            return;
        }
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }
}
