package ads.nativead.ui;

import app.ad.agent.AdView;

public interface NativeAdViewContract {

    /**
     * 用户点击广告时回调
     */
    void onClick();

    /**
     * 设置关闭监听器
     * @param listener 关闭时回调
     */
    void setOnCloseListener(OnCloseListener listener);

    /**
     * 绑定广告数据到视图
     * @param adView 广告视图接口
     */
    void bindAd(AdView adView);

    /**
     * 销毁广告视图
     */
    void destroy();

}
