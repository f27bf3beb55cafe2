package app.ad.agent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.promo.dialog.AppContext;
import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import app.video.ad.layout.VideoAdView;
import app.video.ad.layout.VideoAdViewImpl;

/**
 * The ad framework's manager of ad containers: full-size layers over the game's window, one per container name,
 * that the ad handlers put their ad views into; it is also the container (AdView) handed to the handlers, and the
 * registry of each ad record's native-ad data.
 */
public class AdContainerManager implements AdView {
    private static final AdContainerManager INSTANCE = new AdContainerManager();

    public final Map<String, FrameLayout> layouts = new HashMap<>();
    public final Map<AdItem, VideoAdView> views = new HashMap<>();
    public final Map<AdItem, AdView> containers = new HashMap<>();

    public static AdContainerManager getInstance() {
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
    public void addAdView(View v, String key) {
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
            content.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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

    public Application getApplication() {
        return AppContext.getInstance().getApplication();
    }

    /** The native-ad data of an ad record, made when missing. */
    public synchronized VideoAdView createView(AdItem item) {
        VideoAdView view = views.get(item);
        if (view == null) {
            view = new VideoAdViewImpl(getApplication(), item);
            views.put(item, view);
        }
        return view;
    }

    /** The ads of a placement that have native-ad data. */
    public synchronized List<AdItem> getAdsByPlacement(String placementId) {
        List<AdItem> list = new ArrayList<>();
        for (AdItem item : views.keySet()) {
            if (placementId != null && placementId.equals(item.getPlacementId())) {
                list.add(item);
            }
        }
        return list;
    }

    public synchronized AdItem findById(int adId) {
        for (AdItem item : views.keySet()) {
            if (item.getAdId() == adId) {
                return item;
            }
        }
        return null;
    }

    /** The container registered for an ad; null when none is (the default container shows it). */
    public synchronized AdView findContainer(AdItem item) {
        return containers.get(item);
    }

    /** The native-ad data of an ad; null when it has none. */
    public synchronized VideoAdViewImpl findNativeData(AdItem item) {
        return (VideoAdViewImpl) views.get(item);
    }

    /** The native-ad data of the ad with that key. */
    public synchronized VideoAdView find(String adKey) {
        for (Map.Entry<AdItem, VideoAdView> entry : views.entrySet()) {
            if (adKey != null && adKey.equals(entry.getKey().getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
