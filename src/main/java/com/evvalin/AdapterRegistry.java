/*
 * Holds a fixed list of class objects, one class literal per entry, drawn from many packages of
 * the program, in one public array that each AdapterRegistry instance builds anew; with no
 * methods, the list is used only by reading this field directly.
 */
package com.evvalin;

/**
 * 类引用列表。
 */
public class AdapterRegistry {

    /**
     * Entries keep their source order, and the trailing comma after the last literal adds no extra
     * null element; the field is not final, so callers can replace the array or its elements.
     */
    public Class[] clzz = new Class[]{
            com.ads.adapter.SplashAdapter.class,
            com.talmetec.umeng.UmengAnalyticsAgent.class,
            com.h.xg.PluginCallback.class,
            com.dalviren.pay.PayPlugin.class,
            com.app.base.BaseTask.class,
            com.pay.extension.PayExtension.class,
            com.dranevia.ui.RippleButton.class,
            com.widget.GifView.class,
            com.quavotor.DelegatingTextView.class,
            com.example.ui.RoundImageView.class,
            com.app.DeeplinkActivity.class,
            com.norraren.WebViewActivity.class,
            com.rendatix.TipActivity.class,
            com.login.LoginActivity.class,
            com.bellevan.SignupActivity.class,
            com.adhost.SplashAdActivity.class,
            com.pritavan.UnityGameActivity.class,
            com.lanmerel.AgreementActivity.class,
            com.norrero.FileShareProvider.class,
            com.app.pay.MiSdkHelper.class,
            com.quabeno.AppInitBridge.class,
            com.welnofen.HandlerRegistry.class,
            com.garlevex.GarleVexAdapter.class,
            com.app.stats.StatisticsBridge.class,
            com.melviria.NativeMethods.class,
            com.bgmenu.NativeBridge.class,
            com.quavatec.EventReporter.class,
            com.z.zfy.AnalyticsManager.class,
            com.gardadex.ConfigLoader.class,
            com.device.util.DeviceInfo.class,
            com.bridge2.GameSdkBridge.class,
    };
}
