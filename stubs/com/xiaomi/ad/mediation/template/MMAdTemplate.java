/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {
    public MMAdTemplate(Activity activity, String tagId) {
        super(tagId);
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        answer(new ErrorHandler() {
            @Override
            public void onError(MMAdError error) {
                listener.onTemplateAdLoadError(error);
            }
        }, new Runnable() {
            @Override
            public void run() {
                List<MMTemplateAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, config.adCount); i++) {
                    ads.add(new MMTemplateAd());
                }
                listener.onTemplateAdLoaded(ads);
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }
}
