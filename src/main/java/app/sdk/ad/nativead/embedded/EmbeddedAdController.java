/*
 * Chooses a concrete native ad view for an ad item and keeps track of the views currently shown,
 * keyed by ad id. dispatchNativeAd fetches the item's VideoAdViewImpl from AdContainerManager and
 * picks a view by display type, then by ad type and open type. It then posts show to the main
 * thread after 200 ms. show installs a close listener, stores the view in nativeViewArray and
 * binds it to a container. The two SparseArrays share ad ids as keys: the close listener clears
 * both entries, and the close methods look views up there to destroy them.
 */
package app.sdk.ad.nativead.embedded;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.adhost.SplashAdActivity;

import java.util.List;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.promo.dialog.AppContext;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.NativeAdViewContract;
import ads.nativead.ui.OnCloseListener;
import ads.splash.view.BannerAdView;
import ads.splash.view.AdOverlayView;
import ads.splash.view.FeedAdView;
import adsdk.core.nativead.view.template.FloatNativeAdView;
import ads.splash.view.NativeAdBannerView;
import ads.splash.view.NativeAdCardView;
import sdk.ads.nativead.ui.view.NativeImageAdView;
import app.ad.agent.view.splash.NativeSplashView;
import ads.sdk.nativead.view.splash.TemplateAdView;

public class EmbeddedAdController {
    /**
     * Also used as the log tag for the Logger2 calls that pass TAG.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 75);
    /**
     * Data objects by ad id; putNativeData keeps the first object stored for an id and ignores
     * later ones.
     */
    private SparseArray<VideoAdViewImpl> nativeDataArray = new SparseArray<>();
    /**
     * Views by ad id, filled by show and emptied by the close listener or removeBaseNativeView;
     * lookups for negative ids return null.
     */
    private SparseArray<NativeAdViewContract> nativeViewArray = new SparseArray<>();

    /** The full-screen native splash with its countdown (the first commit's NativeSplashView). */
    private NativeSplashView nativeSplashView;


    /**
     * Maps ad type plus open type to a view class. For one ad type, openType 5 gives FeedAdView, 6
     * to 8 give NativeAdBannerView and anything else NativeImageAdView. For example, 7 gives a
     * banner and 9 an image view. Returns null for unmatched types.
     */
    private NativeAdViewContract getMsgViewByOpentype(Context context, AdItem adData,
                                                         VideoAdViewImpl adView) {
        String adType = adData.getType();
        int openType = adData.getOpenType();
        NativeAdViewContract msgView = null;
        if (adType.equals(StringDecoder.decode(new byte[]{}, 10))) {
            msgView = new FeedAdView(context, adView);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 70))) {
            msgView = new NativeAdCardView(context, adView);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 44))) {
                    if (openType == 5) {
                        msgView = new FeedAdView(context, adView);
                    } else {
                        if (openType > 5 && openType < 9) {
                            msgView = new NativeAdBannerView(context, adView);
                        }else{
                            msgView= new NativeImageAdView(context, adView);
                        }
                    }

        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 47))) {
                switch (openType) {
                    case 16:
                    case 17:
                    case 18:

                        msgView = new AdOverlayView(context, adView);
                        break;
                    case 27:
                        // Open type 27 compares the number of ads under the placement taken from
                        // the item's extra.
                        String token = adData.getExtra(StringDecoder.decode(new byte[]{}, 9));
                        List<AdItem> adDataList =
                                AdContainerManager.getInstance().getAdsByPlacement(token);
                        // Two ads and a non-empty token give the overlay, and fewer than two give
                        // a banner. A missing list, more than two ads, or two ads with an empty
                        // token leave msgView null.
                        if(!TextUtils.isEmpty(token)&&adDataList!=null&&adDataList.size() ==2){
                            msgView = new AdOverlayView(context, adView);
                        }else if(adDataList!=null&&adDataList.size()<2) {
                            msgView = new BannerAdView(context, adView);
                        }
                        break;
                    default:
                        msgView = new BannerAdView(context, adView);
                        break;
                }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 6))) {
                msgView = new NativeSplashView(context, adView);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 162))) {
                // This branch launches SplashAdActivity with the ad id as an extra and returns
                // null, so no embedded view is shown. NEW_TASK is needed because the context may
                // not be an Activity.
                Intent intent = new Intent(context, SplashAdActivity.class);
                intent.putExtra(StringDecoder2.decode(new byte[]{}, 13), adData.getAdId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
        }
        return msgView;

    }

    public NativeAdViewContract getBaseNativeViewById(int id) {

        NativeAdViewContract imgNativeBaseView = null;
        // Negative ids are treated as absent here and in the put/remove helpers, so a view for id
        // -1 is never stored.
        if (id >= 0) {
            imgNativeBaseView = nativeViewArray.get(id);

        }
        return imgNativeBaseView;
    }

    public void putBaseNativeView(int id, NativeAdViewContract nativeView) {
        if (id >= 0) {
            nativeViewArray.put(id, nativeView);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    public void putNativeData(int id, Object object) {
        // Both conditions must hold, so an existing entry is never overwritten. The cast throws
        // ClassCastException for any other object type.
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (VideoAdViewImpl) object);
        }
    }

    public void removeNativeData(int id) {
        // Unlike the other helpers, there is no id >= 0 guard. A negative id simply finds no entry
        // and takes the logging branch.
        Logger2.write(TAG, StringDecoder2.decode(new byte[]{}, 229));
        if (nativeDataArray.get(id) != null) {
            Logger2.write(TAG, StringDecoder2.decode(new byte[]{}, 127) + id + StringDecoder.decode(new byte[]{}, 88) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger2.write(TAG, StringDecoder2.decode(new byte[]{}, 187) + nativeDataArray.size());
        } else {
            Logger2.write(TAG, StringDecoder.decode(new byte[]{}, 140) + id);
        }
    }

    public void closeNativeAdById(int adId) {
        NativeAdViewContract adView = getBaseNativeViewById(adId);
        if (adView != null) {
            adView.destroy();
        }

    }

    /**
     * 根据placementId关闭已经展示的原生样式广告
     */
    public void closeNativeAD(String placementId) {
        try {
            // Walks the stored data, not the views, and closes only the first entry whose
            // placement matches and has a registered view. Any exception is logged and swallowed.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdItem item = nativeDataArray.valueAt(i).readConfig();
                Logger2.write(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 45) + item.getPlacementId());
                if (TextUtils.equals(item.getPlacementId(), placementId)) {
                    NativeAdViewContract adViewContract = nativeViewArray.get(item.getAdId());
                    if (adViewContract != null) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 27) + item.getAdId());
                        closeNativeAdById(item.getAdId());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 192), e);
        }
    }

    /**
     * 关闭一个原生广告（banner、卡片、图片等）
     */
    public boolean closeEmbeddedAd(AdItem adData) {
        AdContainerManager adManager = AdContainerManager.getInstance();
        // Returns false without touching any view when the manager has no item with this id.
        // Otherwise it marks the cached item closed before destroying the view.
        AdItem cachedData = adManager.findById(adData.getAdId());
        // 如果执行到这里，说明adData是id有效的请求广告。
        if (cachedData != null) {
            cachedData.markClosed(adData);
            NativeAdViewContract adView = nativeViewArray.get(adData.getAdId());
            if (adView != null) {
                adView.destroy();
            }
            return true;
        }

        return false;
    }

    /**
     * 打开一个内嵌广告（banner、卡片、图片等）
     */
    public boolean openEmbeddedAd(VideoAdViewImpl adData, AdView pos) {
        try {
            AdItem pendingData = adData.readConfig();

           // Always renders as a FloatNativeAdView regardless of the item's type. It binds
           // immediately, with no 200 ms delay, and any Throwable makes the method return false.
           show(pendingData, pos, new FloatNativeAdView(AppContext.getInstance().getApplication(),
                    adData));

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public void eventCallBack(int id, int event, Object o) {
        NativeAdViewContract baseNativeView = nativeViewArray.get(id);
        // 1 = click event
        if (event == 1 && baseNativeView != null) {
            baseNativeView.onClick();
        }

    }

    private void show(final AdItem adData, AdView pos,
                      NativeAdViewContract view) {
        // The listener captures adData, so it cleans up by the id the view was shown with. Id -1
        // has no array entries and instead clears the splash field.
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (adData.getAdId()!=-1) {
                    removeBaseNativeView(adData.getAdId());
                    removeNativeData(adData.getAdId());
                }else{
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adData.getAdId(),view);
        // A null pos falls back to the container AdContainerManager finds for the item.
        if (pos != null) {
            view.bindAd(pos);
        } else {
            view.bindAd(AdContainerManager.getInstance().findContainer(adData));
        }
    }

    public boolean dispatchNativeAd(AdItem adData, AdView adView) {
        Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 193) + adData.getAdId());
        NativeAdViewContract msgView = null;
        VideoAdViewImpl itemEmbedded = AdContainerManager.getInstance().findNativeData(adData);
        Context context = AppContext.getInstance().getApplication();
        String placementId = adData.getSlotId();
        // Without data from the manager no view can be built, so nothing is shown and false is
        // returned.
        if (itemEmbedded == null) {
            Logger2.info(TAG, StringDecoder2.decode(new byte[]{}, 238));
            return false;
        }
        String openType = adData.getDisplayType();
        // In this display type, items not of the checked ad type go to TemplateAdView after an
        // extra is copied between keys. The matching type goes through the open-type mapping.
        if (openType.equals(StringDecoder.decode(new byte[]{}, 39))) {
                if (!adData.getType().equals(StringDecoder.decode(new byte[]{}, 81))) {
                    adData.setExtra(StringDecoder2.decode(new byte[]{}, 24), adData.getExtra(StringDecoder.decode(new byte[]{}, 183)));
                    msgView = new TemplateAdView(context, itemEmbedded);
                    adData.setExtra(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 40));
                } else {
                    msgView = getMsgViewByOpentype(context,adData,itemEmbedded);
                }
        } else if (openType.equals(StringDecoder2.decode(new byte[]{}, 229))) {
                msgView = new NativeSplashView(context, itemEmbedded);
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 165))) {
                msgView = getMsgViewByOpentype(context,adData,itemEmbedded);
                // A null view from the mapping still counts as handled when the ad type matches
                // this decoded value.
                if(msgView == null && StringDecoder2.decode(new byte[]{}, 171).equals(adData.getType())){
                    return true;
                }
        } else {
                // Unknown display types set a status on the item and drop its stored data before
                // returning false.
                adData.setStatus(StringDecoder.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 113) + placementId);
                Logger2.info(TAG,StringDecoder.decode(new byte[]{}, 128) + placementId);
                removeNativeData(adData.getAdId());
                return false;
        }

        if (msgView != null) {
            NativeAdViewContract finalView = msgView;
            // The view is built now but shown 200 ms later on the main thread. true is therefore
            // returned before bindAd has run.
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //显示广告。
                    show(adData,adView, finalView);
                }
            },200);

            return true;
        }else{

            // No matching view: the item gets a status set, and its stored data is removed so a
            // later dispatch can store data again.
            adData.setStatus(StringDecoder2.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 50));
            Logger2.info(TAG, StringDecoder2.decode(new byte[]{}, 210));

            removeNativeData(adData.getAdId());
            return false;
        }
    }
    private NativeAdViewContract getMsgViewByOpentype(Context context, List<AdItem> adDataList,
                                                      List<VideoAdViewImpl> adViewList) {
        for(int i=0;i<adDataList.size();i++){
            if(!adDataList.get(i).getType().equals(StringDecoder2.decode(new byte[]{}, 138))){
                return null;
            }
        }
        return null;
    }


    /**
     * 展示原生开屏
     */
    public void showNatSplash(final VideoAdViewImpl adData) {
        // Destroys any previous splash first, so the field refers to at most one splash at a time.
        if(nativeSplashView!=null){
            nativeSplashView.destroy();
        }
        final AdItem pendingData = adData.readConfig();
        nativeSplashView = new NativeSplashView(AppContext.getInstance().getApplication(),
                adData);
        // The splash is bound to the manager's container for the item. With a non-negative id, it
        // is also stored in nativeViewArray like other views.
        show(pendingData, AdContainerManager.getInstance().findContainer(pendingData), nativeSplashView);

    }

}
