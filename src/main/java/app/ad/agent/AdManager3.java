package app.ad.agent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.promo.dialog.AppContext;

/**
 * The ad framework's manager of ad containers: full-size layers over the game's window, one per container name,
 * that the ad handlers put their ad views into; it is also the container (AdView) handed to the handlers.
 */
public class AdManager3 implements AdView {
    private static final AdManager3 INSTANCE = new AdManager3();

    public final Map<String, FrameLayout> layouts = new HashMap<>();

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    @Override
    public Activity getActivity() {
        return AppContext.getInstance().getTopActivity();
    }

    /** Puts an ad view into the container of that name. */
    @Override
    public void release(View v, String key) {
        FrameLayout container = findLayout(key);
        if (container != null && v != null) {
            removeAdView(v);
            container.addView(v);
        }
    }

    /** The container of that name on the top activity, made when missing; null without an activity. */
    public FrameLayout findLayout(String viewId) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        FrameLayout container = layouts.get(viewId);
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(-1, -1));
            layouts.put(viewId, container);
        }
        return container;
    }

    /** Takes a view off the screen (no-op for null or a detached view). */
    public void removeAdView(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
