/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.bannermimo;

public class MMBannerAd {
    /** Shows the banner: it is shown at once and stays until the user closes it. */
    public void show(AdBannerActionListener listener) {
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
