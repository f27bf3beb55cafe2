/*
 * Loads template ads through the MMAdTemplate mediation SDK and shows each one only after two
 * things have happened: its load has finished and the game has opened it. showNewAd, normally
 * reached through runOnMainThread, inflates a container from the top activity and hands it to
 * loadTemplate. A successful load wraps the first ad in a VideoAdViewImpl, kept in prefs under the
 * ad id. showLoaded runs from both the load callback and onAdLoadComplete, and it proceeds only
 * when prefs and opened both hold the id, so either order works. Laying the view out fires the
 * listener set in attachAd, which records the container in level and calls showTemplate; removeAd,
 * closeAd and the close listener clear these maps again.
 */
package app.ad.template;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentetor.mhllx.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import app.ad.agent.AdView;
import app.ad.agent.AdItem;
import app.ad.agent.NativeDispatchProxy;
import app.ad.agent.AdContainerManager;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdView;
import app.video.ad.layout.VideoAdViewImpl;
import app.sdk.base.util.common.Logger2;
import app.config.loader.MainThreadRunner;
import app.promo.dialog.AppContext;

public class TemplateAdManager {
    /**
     * Loaded ads waiting to be shown, keyed by ad id, with the SDK ad kept on each view's tag. An
     * entry is added in onTemplateAdLoaded and taken out by showTemplate or closeAd, so its
     * presence means the ad is loaded but not yet shown.
     */
    public SparseArray<VideoAdViewImpl> prefs = new SparseArray<>();

    /**
     * Container view of each ad that has been laid out and shown, keyed by ad id. removeAd uses it
     * to find the view to detach, and closeAd and the close listener drop it.
     */
    public SparseArray<ViewGroup> level = new SparseArray<>();
    // where the game opened each template that is still loading
    public SparseArray<AdView> opened = new SparseArray<>();
    // id of the ad whose layout was handled last
    public int pendingId = -2;
    /**
     * Top activity captured by the last showNewAd call; it is checked for null only there and then
     * passed on to loadTemplate.
     */
    public Activity activity;

    /**
     * Posts showNewAd through MainThreadRunner, so the inflation and SDK load it starts run on the
     * main thread whichever thread calls this.
     */
    public void runOnMainThread(final AdItem item) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showNewAd(item);
            }
        });
    }

    /**
     * Forgets the pending view and the container for the item's id without detaching anything or
     * destroying the SDK ad. Any exception, such as one from a null item, is swallowed.
     */
    public void closeAd(AdItem item) {
        try {
            int adId=item.getAdId();
            prefs.remove(adId);
            level.remove(adId);
        }catch (Exception ignore){

        }

    }

    /**
     * Accepts any arguments, including none, and always returns true.
     */
    public boolean check(String... args) {
        return true;
    }

    /**
     * Shows the SDK ad for an item after its view has been laid out. It takes the VideoAdViewImpl
     * out of prefs, so a later call for the same id finds no entry there. The listener maps SDK
     * events onto the item: click and show mark it, dismissal detaches its view and releases it,
     * and render failures and errors go through reportError.
     */
    public final void showTemplate(final AdItem item, ViewGroup container) {

        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 50), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 0));
        VideoAdViewImpl impl = prefs.get(item.getAdId());
        prefs.remove(item.getAdId());
        MMTemplateAd tad = (MMTemplateAd) impl.getTag();
        tad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 185), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 230));
                item.markClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 94), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 182));
                // View removal and release are posted to the main thread because they change the
                // view hierarchy.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdContainerManager.getInstance().removeAdView(item.getView());
                        item.release();
                    }
                });

            }

            @Override
            public void onAdLoaded() {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 78), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 179));

            }

            @Override
            public void onAdRenderFailed() {
                Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 52), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 22));
                item.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 108), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 12), "", "");

            }

            @Override
            public void onAdShow() {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 81), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 158));
                item.markShown();

            }

            @Override
            public void onError(MMAdError error) {
                // The log text joins the SDK error code, external code and message. reportError
                // gets the code alone as its third argument and the external code plus message as
                // its fourth.
                String sb = app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 38) + error.errorCode
                        +
                        app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 244) + error.externalErrorCode
                        +
                        app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 158) + error.errorMessage;
                Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 241), sb);
                item.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 102), "", error.errorCode + "", app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 127) + error.externalErrorCode
                        +
                        app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 191) + error.errorMessage);
            }
        });

    }

    /**
     * True only when the item's URL contains a fixed marker and the current top activity is in
     * landscape; either condition alone gives false.
     */
    public final boolean isLandscapeAd(AdItem item) {
        String path = item.getUrl();
        int orientation = AppContext.getInstance().getTopActivity().getResources().getConfiguration().orientation;

        if (path.contains(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 5)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Registers the item's close listener. When AdItem calls release on it, the ad's entry in
     * level is dropped and the SDK ad is destroyed, which ties each loaded ad's lifetime to the
     * item that owns it.
     */
    public final void setAdDestroy(final AdItem item, final MMTemplateAd ad) {

        item.setCloseListener(new AdItem.Listener() {
            @Override
            public void release() {
                if (item != null) {
                    level.remove(item.getAdId());
                }
                if (ad != null) {
                    ad.destroy();
                }
            }
        });
    }


    /**
     * Detaches the container recorded in level from AdContainerManager, forgets it, and asks
     * NativeDispatchProxy to close the embedded ad. A null item does nothing. Called on load
     * errors and by destroyAd.
     */
    public final void removeAd(final AdItem item) {
        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 241), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 187));
        if (item != null) {
            AdContainerManager.getInstance().removeAdView(level.get(item.getAdId()));
            level.remove(item.getAdId());
            NativeDispatchProxy.getInstance().closeEmbeddedAd(item);
        }
    }


    /**
     * Stretches the host layout named by the item's view id to fill its parent in both directions.
     * One fixed view id and landscape ads are skipped and keep their own size. The cast requires
     * that layout's params to be FrameLayout params.
     */
    public final void applyLayoutParams(AdItem item) {
        String viewId = item.getViewId();
        if (app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 199).equals(viewId) || isLandscapeAd(item)) {
        } else {
            FrameLayout container = AdContainerManager.getInstance().findLayout(viewId);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
        }

    }

    /**
     * Starts loading an ad for the item in the current top activity; with no activity it reports
     * an error and stops. The inflated view is not attached here. Only its ViewGroup with id gpx
     * is used, as the container the SDK renders the template into.
     */
    public final void showNewAd(final AdItem item) {
        activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 65), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 156));
            item.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 215), app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 163), "", "");

            return;
        }

        String sb = app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 205) + item.getPath();
        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 39), sb);

        LayoutInflater vi = (LayoutInflater) activity.getLayoutInflater();
        View vx = vi.inflate(R.layout.mi_template_msg, null, false);
        ViewGroup table = (ViewGroup) vx.findViewById(R.id.gpx);
        loadTemplate(activity, item, table);

    }

    public void destroyAd(final AdItem item) {
        removeAd(item);
    }

    /**
     * Hooks the view's layout callback so that the first layout of this ad shows it. pendingId
     * holds the id handled last, so repeated layouts of the same ad do nothing, while a layout for
     * a different ad passes. Because pendingId starts at -2, the first ad passes unless its id is
     * -2. Before showing, the host layout is resized and the laid-out view is stored in level for
     * removeAd.
     */
    public final void attachAd(final AdItem item, final VideoAdViewImpl impl) {
        impl.setLayoutListener(new VideoAdView.AdLayoutListener() {
            @Override
            public void onLayout(AdLayout adLayout, List<View> views, FrameLayout.LayoutParams params) {
                Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 206), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 149));
                if (pendingId != item.getAdId()) {
                    applyLayoutParams(item);
                    pendingId = item.getAdId();
                    ViewGroup table = (ViewGroup) adLayout.getView();
                    level.put(item.getAdId(), table);
                    showTemplate(item, table);
                }
            }
        });
    }

    /**
     * Creates the SDK template loader for the item's path and requests one ad, rendered into mg,
     * with an expected image size of 1080 by 1920. On failure the error is reported and the item
     * is removed. On success the first ad is wrapped and stored, and display waits for showLoaded.
     */
    public final void loadTemplate(Activity activity, final AdItem item, final ViewGroup mg) {
        Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 181), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 65));


        final MMAdTemplate adTemplate = new MMAdTemplate(activity, item.getPath());
        adTemplate.onCreate();
        //设置广告参数 config对象
        MMAdConfig adConfig = new MMAdConfig();
        //设置广告图片期望尺寸
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //选择此次拉取广告数量
        adConfig.adCount = 1;

        mg.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(mg);
        //请求模版广告
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String sb = app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 255) + error.errorCode
                        +
                        app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 69) + error.externalErrorCode
                        +
                        app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 169) + error.errorMessage;
                Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 69), sb);
                item.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 223), "", error.errorCode + "", app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 48) + error.externalErrorCode
                        +
                        app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 53) + error.errorMessage);
                removeAd(item);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // item.clear runs before the list is checked, so it happens even when the list is
                // empty.
                item.clear();
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    MMTemplateAd ad = list.get(0);
                    // The view is built on the application context rather than the activity, and
                    // it uses an RGB_565 copy of the bundled ad logo as its preview. The SDK ad is
                    // kept in its tag for showTemplate to read back.
                    VideoAdViewImpl impl = new VideoAdViewImpl(AppContext.getInstance().getApplication(), item);
                    impl.setPreview(BitmapFactory.decodeResource(AppContext.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    impl.setTag(ad);
                    impl.setLabel(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 222));
                    impl.setContentView(mg);
                    // The order matters here. The view must be in prefs before showLoaded runs,
                    // because showLoaded returns at once without it, and the layout listener must
                    // be attached before showLoaded can lay the view out.
                    prefs.put(item.getAdId(), impl);
                    setAdDestroy(item, ad);
                    attachAd(item, impl);
                    item.attachImpl(impl);
                    showLoaded(item);
                    String sb = app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 96) + item.getAdId();
                    Logger2.info(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 45), sb);


                } else {
                    // An empty list, a null list or a null first entry is reported as an error,
                    // but unlike a load error the item is not removed.
                    Logger2.debug(app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 195), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 241));
                    item.reportError(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 8), app.Strings.Strings.Decoder.Cipher2.StringDecoder.decode(new byte[]{}, 185), "", "");
                }
            }
        });

    }

    /** The game opens the template: it is shown once it has loaded. */
    public void onAdLoadComplete(AdItem item, AdView info) {
        // Recording where the game opened the ad lets showLoaded show it now if loading has
        // already finished, or later from onTemplateAdLoaded otherwise.
        opened.put(item.getAdId(), info);
        showLoaded(item);
    }

    /**
     * A loaded template that the game opened goes to the native-ad views (a floating view at the record's
     * geometry), which lay it out and so show it; a record without geometry shows it in the host's container.
     */
    public final void showLoaded(AdItem item) {
        VideoAdViewImpl impl = prefs.get(item.getAdId());
        AdView adView = opened.get(item.getAdId());
        if (impl == null || adView == null) {
            return;
        }
        // The opened entry is consumed so that a second showLoaded call for the same id does
        // nothing; the prefs entry stays until showTemplate takes it.
        opened.remove(item.getAdId());
        // When NativeDispatchProxy declines the embedded ad, the view is added to the host
        // container under the item's view id. It is then laid out at once with an empty view list
        // and no layout params, which fires the listener set in attachAd.
        if (!NativeDispatchProxy.getInstance().openEmbeddedAd(impl, adView)) {
            adView.addAdView(impl.getView(), item.getViewId());
            impl.layoutAd(new AdLayout.LayoutBuilder(impl.getView()).build(), new java.util.ArrayList<View>(), null);
        }
    }
}
