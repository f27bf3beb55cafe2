package com.ads.adapter;

import android.app.Activity;

import com.gardadex.ConfigLoader;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;
import app.ad.agent.AdConfig;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.core.agent.AdAgent;
import app.ad.template.PageCache;

public class SplashAdapter

        extends AdAgent {
    /** 适配器名称 */
    public static final String adapterName = StringDecoder.decode(new byte[]{}, 60);

    /** 由 loadAdSource 根据配置值设置 */
    public static boolean isAcBackOpen;

    /**
     * log tag
     */
    public final static String TAG = StringDecoder2.decode(new byte[]{}, 220);

    /**
     * 初始化
     *
     * @param activity 页面上下文
     * @return 始终返回 true
     */
    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Logger2.warn(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 157));

        return true;
    }

    /**
     * 加载（请求）广告
     *
     * @param adItem 待请求的广告参数
     */
    @Override
    public void loadAD(AdItem adItem) {
        PageCache.getInstance().addPage(adItem);
    }

    /**
     * 空实现，不做任何检查
     *
     * @param adItem 待确认广告参数
     */
    @Override
    public void checkAD(AdItem adItem) {
    }

    /**
     * 开启开屏广告
     *
     * @param activityName 开启广告页面的 Activity 名称
     * @param sourceId     开屏广告源ID
     * @param adId         广告ID
     * @param paramJson    广告所需参数
     */
    @Override
    public void openSplash(String activityName, String sourceId, String adId, String paramJson) {
        PageCache.getInstance().requestPage(activityName, sourceId, adId, paramJson);
    }

    /**
     * 开启开屏广告
     *
     * @param adItem       广告参数
     * @param activityName 开启广告页面的 Activity 名称
     */
    public void openSplash(AdItem adItem, String activityName) {
        PageCache.getInstance().savePage(adItem, activityName);
    }

    /**
     * 关闭广告
     *
     * @param adItem 待关闭广告参数
     */
    @Override
    public void closeAD(AdItem adItem) {
        PageCache.getInstance().refreshPage(adItem);
    }

    /**
     * 清理指定的过期广告信息
     *
     * @param adItem 待清理广告参数
     */
    @Override
    public void clearTimeOutAd(AdItem adItem) {

        PageCache.getInstance().dispatchPage(adItem);


    }

    /**
     * 当前广告源的信息
     * 初始化当前广告源的相关资源
     *
     * @param config 广告源资源
     */
    @Override
    public void loadAdSource(AdConfig config) {

        PageCache.getInstance().fetchFirstPage(config.getPrimaryKey());

        String isOpen = ConfigLoader.loadConfig(StringDecoder.decode(new byte[]{}, 211));

        isAcBackOpen = isOpen.equals(StringDecoder2.decode(new byte[]{}, 131));

    }

    /**
     * @return 适配器名称
     */
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, 164);
    }

    /***
     * 当前广告页面的生命周期
     **/
    @Override
    public void onDestroy() {
        PageCache.getInstance().bindActivity(AdContainerManager.getInstance().getActivity());
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 0));
    }

    /**
     * 打开广告
     *
     * @param adView  广告
     * @param adItem 广告参数
     */
    @Override
    public void openAD(AdItem adItem, app.ad.agent.AdView adView) {
        PageCache.getInstance().handlePageState(adItem, adView);
    }

}
