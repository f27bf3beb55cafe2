/*
 * Requests a splash ad from the Xiaomi mediation SDK for a given slot and routes its lifecycle
 * events either to an AdItem controller or, when none is set, straight to AdItem.logEvent with the
 * matching reporter. attachController and loadWithController store the controller and call
 * loadSplashAd, which finds a host Activity, builds a FrameLayout container, attaches it and
 * starts the load. The dismiss, skip and error callbacks, and the path where no Activity is found,
 * all end in releaseSplash. releaseSplash destroys the controller or logs a release, then removes
 * the container. The shared instance keeps the current controller, unit id and container between
 * these calls.
 */
package app.ad.template;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.promo.dialog.AppContext;
import app.core.base.runtime.layout.AdBackdrop;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringCodec;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

/**
 * 开屏广告加载器：向小米广告平台请求开屏广告，并把展示、点击、关闭、出错等事件
 * 转给控制器；没有控制器时改为直接上报对应事件。
 */
public class SplashAdLoader {

    /** 模块日志前缀，开屏链路各阶段日志都用它。 */
    public String P_SplashBlock = StringDecoder.decode(new byte[]{}, 99);
    /**
     * Current controller. When it is null, each event is logged through AdItem.logEvent instead of
     * being passed to it. The load callbacks read this field when they fire, not when the load
     * starts.
     */
    public AdItem mSplashCtrl;
    /**
     * Set only after a host Activity is found, so the early-error path logs the unitId argument
     * rather than this field.
     */
    public String mSplashAdUnitId;
    /** 开屏广告的承载容器。 */
    public FrameLayout mSplashFrameLayout;

    public static SplashAdLoader instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * 用控制器的广告位加载开屏，承载 Activity 取当前顶层 Activity。
     */
    public void attachController(AdItem controller) {
        mSplashCtrl = controller;
        loadSplashAd(controller.getSlotId(), null);
    }

    /**
     * 用控制器的广告位加载开屏；有 adView 时从它取 Activity 并由它挂载开屏容器。
     */
    public void loadWithController(AdItem controller, AdView adView) {
        mSplashCtrl = controller;
        loadSplashAd(controller.getSlotId(), adView);
    }

    public final void loadSplashAd(String unitId, AdView adView) {
        // An AdView supplies its own Activity; otherwise the app's current top Activity hosts the
        // splash. Either source may give null, which is handled just below.
        Activity mSplashActivity = (adView != null) ? adView.getActivity() : AppContext.getInstance().getTopActivity();
        if (null == mSplashActivity) {
            // 没有可用的 Activity：上报错误并释放
            if (mSplashCtrl != null) {
                mSplashCtrl.reportError(StringDecoder.decode(new byte[]{}, 218), StringCodec.decode(new byte[]{}, 196), "", "");
            } else {
                AdItem.logEvent(StringCodec.decode(new byte[]{}, 112), AdItem.Reporter.errorReporter, unitId);
            }
            // Releasing here still destroys a set controller, so a load that fails before any
            // request does not leave the controller alive.
            releaseSplash();
            return;
        }
        mSplashAdUnitId = unitId;
        String logMsg = P_SplashBlock + StringCodec.decode(new byte[]{}, 23) + mSplashAdUnitId;
        Logger2.debug(StringDecoder.decode(new byte[]{}, 255), logMsg);
        MMAdSplash mmAdSplash = new MMAdSplash(mSplashActivity, mSplashAdUnitId);

        MMAdConfig splashAdConfig = new MMAdConfig();
        // The requested creative is 1080 wide by 1920 tall, and the 6000 timeout is passed to the
        // SDK as it is.
        splashAdConfig.imageHeight = 1920;
        splashAdConfig.imageWidth = 1080;
        splashAdConfig.supportDeeplink = true;
        splashAdConfig.splashAdTimeOut = 6000;
        splashAdConfig.setSplashActivity(mSplashActivity);
        mSplashFrameLayout = new FrameLayout(mSplashActivity);
        // If attaching the container throws, the error is only printed and the load below still
        // starts. setSplashContainer comes after the attach steps, so in that case the config gets
        // no container.
        try {
            // 有 adView 时由它挂载开屏容器；否则加到指定的顶层容器上。
            if (adView != null) {
                adView.addAdView(mSplashFrameLayout, StringCodec.decode(new byte[]{}, 144));
            } else {
                // The backdrop view, when one is created, fills the whole container underneath the
                // splash content.
                View splashView = AdBackdrop.getInstance().createView(AppContext.getInstance().getContext(), false);
                if (splashView != null) {
                    mSplashFrameLayout.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                AdContainerManager.getInstance().findLayout(StringCodec.decode(new byte[]{}, 39))
                        .addView(mSplashFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            splashAdConfig.setSplashContainer(mSplashFrameLayout);
            splashAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 发起开屏广告请求前记录日志
        String logMsgSplash = P_SplashBlock + StringCodec.decode(new byte[]{}, 163);
        Logger2.info(StringDecoder.decode(new byte[]{}, 201), logMsgSplash);
        // The callbacks read mSplashCtrl and mSplashAdUnitId at the moment they fire. A newer load
        // call that replaces these fields therefore redirects the events of an earlier request.
        mmAdSplash.load(splashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                String logMsgClick = P_SplashBlock + StringDecoder.decode(new byte[]{}, 42);
                Logger2.info(StringDecoder.decode(new byte[]{}, 19), logMsgClick);
                // 有控制器时交给它处理点击；没有时直接上报点击事件。
                if (mSplashCtrl != null) {
                    mSplashCtrl.markClicked();
                } else {
                    AdItem.logEvent(StringDecoder.decode(new byte[]{}, 135), AdItem.Reporter.clickReporter, mSplashAdUnitId);
                }
            }

            @Override
            public void onAdDismissed() {
                // Dismiss and skip are handled the same way: the controller is marked closed, then
                // the splash is released.
                String logMsgDismiss = P_SplashBlock + StringCodec.decode(new byte[]{}, 94);
                Logger2.info(StringDecoder.decode(new byte[]{}, 109), logMsgDismiss);
                if (mSplashCtrl != null) {
                    mSplashCtrl.markClosed();
                }
                releaseSplash();
            }

            @Override
            public void onAdShow() {
                String logMsgShow = P_SplashBlock + StringCodec.decode(new byte[]{}, 252);
                Logger2.info(StringCodec.decode(new byte[]{}, 104), logMsgShow);
                if (mSplashCtrl != null) {
                    mSplashCtrl.markShown();
                    mSplashCtrl.markShown();
                } else {
                    // With no controller, a show is logged as both a load event and a show event,
                    // in that order.
                    AdItem.logEvent(StringDecoder.decode(new byte[]{}, 177), AdItem.Reporter.loadReporter, mSplashAdUnitId);
                    AdItem.logEvent(StringDecoder.decode(new byte[]{}, 135), AdItem.Reporter.showReporter, mSplashAdUnitId);
                }
            }

            @Override
            public void onAdSkip() {
                String logMsgSkip = P_SplashBlock + StringCodec.decode(new byte[]{}, 204);
                Logger2.info(StringCodec.decode(new byte[]{}, 231), logMsgSkip);
                if (mSplashCtrl != null) {
                    mSplashCtrl.markClosed();
                }
                releaseSplash();
            }

            @Override
            public void onError(MMAdError adError) {
                String logMsgError = P_SplashBlock + StringCodec.decode(new byte[]{}, 93) + adError.errorCode + StringDecoder.decode(new byte[]{}, 181) + adError.externalErrorCode + StringDecoder.decode(new byte[]{}, 22) + adError.errorMessage;
                Logger2.info(StringDecoder.decode(new byte[]{}, 30), logMsgError);
                if (mSplashCtrl != null) {
                    // The controller gets the SDK error code as its own argument. The external
                    // code and the message are joined into a single detail string.
                    mSplashCtrl.reportError(StringCodec.decode(new byte[]{}, 64), "", String.valueOf(adError.errorCode), StringCodec.decode(new byte[]{}, 24) + adError.externalErrorCode + StringCodec.decode(new byte[]{}, 208) + adError.errorMessage);
                } else {
                    AdItem.logEvent(StringDecoder.decode(new byte[]{}, 34), AdItem.Reporter.errorReporter, mSplashAdUnitId);
                }
                releaseSplash();
            }
        });

    }

    /**
     * 开屏流程结束时的释放：有控制器时让广告管理器绑定它的视图并销毁控制器，
     * 没有时上报释放事件；最后处理开屏容器。
     */
    public final void releaseSplash() {
        if (mSplashCtrl != null) {
            // The controller's view is removed through the container manager before destroy is
            // called on the controller.
            AdContainerManager.getInstance().removeAdView(mSplashCtrl.getView());
            mSplashCtrl.destroy();
        } else {
            AdItem.logEvent(StringDecoder.decode(new byte[]{}, 184), AdItem.Reporter.releaseReporter, mSplashAdUnitId);
        }
        // This runs in both branches and removes the container made by the latest load.
        AdContainerManager.getInstance().removeAdView(mSplashFrameLayout);
    }

    /** A timed-out ad is cleared: the splash is released when it is the one of this ad. */
    public void release(AdItem item) {
        // The item is compared by identity, so only the controller currently held causes a
        // release. Null or any other item is ignored.
        if (item != null && item == mSplashCtrl) {
            releaseSplash();
        }
    }

    /** 空实现。 */
    public void onAttached(AdItem controller) {
    }

}
