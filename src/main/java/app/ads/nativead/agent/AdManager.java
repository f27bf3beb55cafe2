package app.ads.nativead.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;

/**
 * Default ad container: puts the ad view into the current activity's content area.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public final Map<String, View> shown = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(View adView, String key) {
        Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            Logger2.warn(key, String.valueOf(adView));
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        content.addView(adView, lp != null ? lp : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shown.put(key, adView);
    }
}
