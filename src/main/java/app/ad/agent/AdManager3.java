package app.ad.agent;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.promo.dialog.AppContext;
import app.video.ad.layout.VideoAdView;
import app.video.ad.layout.VideoAdViewImpl;

/**
 * 广告管理：广告记录对应的原生数据
 */
public class AdManager3 {
    // --- native-ad views and their data (issue 4) ---
    private static final AdManager3 INSTANCE = new AdManager3();

    public final Map<AdItem, VideoAdView> views = new HashMap<>();
    public final Map<AdItem, AdView> containers = new HashMap<>();

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContext.getInstance().getApplication();
    }

    /** 取得（必要时创建）广告记录的原生数据 */
    public synchronized VideoAdView createView(AdItem item) {
        VideoAdView view = views.get(item);
        if (view == null) {
            view = new VideoAdViewImpl(getApplication(), item);
            views.put(item, view);
        }
        return view;
    }

    /** 该广告位下已有原生数据的广告 */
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

    /** 广告的容器；没有登记时为 null（由默认容器展示） */
    public synchronized AdView findAdItem(AdItem item) {
        return containers.get(item);
    }

    /** 广告的原生数据；没有时为 null */
    public synchronized VideoAdViewImpl findFeeRule(AdItem item) {
        return (VideoAdViewImpl) views.get(item);
    }

    /** 按广告 key 找原生数据 */
    public synchronized VideoAdView find(String adKey) {
        for (Map.Entry<AdItem, VideoAdView> entry : views.entrySet()) {
            if (adKey != null && adKey.equals(entry.getKey().getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
