package app.ad.agent;

import android.app.Application;

import java.util.HashMap;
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
}
