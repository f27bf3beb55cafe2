/*
 * Base frame layout for native ad views. Construction reads the ad item from the given data and
 * triggers a subclass refresh. bindAd runs the subclass setup only when an item is present and the
 * view has no parent. releaseResources tears the view down. Subclasses supply the rendering steps
 * through the abstract methods and share the public fields as state. A full release nulls the
 * item, so a later bindAd returns early.
 */
package ads.nativead.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.store.version.ViewUtils;
import app.sdk.base.util.common.Logger2;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 原生广告视图基类
 */
public abstract class BaseNativeAdView extends FrameLayout implements NativeAdViewContract {

    public AdItem adItem;
    public VideoAdViewImpl adData;
    public List<View> childViews = new ArrayList<>();
    /**
     * Cancelled and cleared on every release, whatever the dismiss mode.
     */
    public Animator pulseAnimator;

    public OnCloseListener closeListener;

    public boolean isLoaded;
    public List<AdItem> clickableViews;
    public AdLayout.LayoutBuilder layoutBuilder;

    public Bitmap cachedBitmap;
    public List<VideoAdViewImpl> nativeDataList;

    public BaseNativeAdView(Context context, VideoAdViewImpl adData) {
        this(context, null, adData);
    }

    public BaseNativeAdView(Context context, AttributeSet attrs, VideoAdViewImpl adData) {
        this(context, attrs, 0, adData);
    }

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, VideoAdViewImpl adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        
        // The item is set and refreshView runs only when the data carries a config. refreshView
        // therefore runs during construction, before subclass field initializers have executed.
        if (adData != null && adData.readConfig() != null) {
            this.adData = adData;
            this.adItem = adData.readConfig();
            refreshView();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setOnCloseListener(OnCloseListener OnCloseListener) {
        this.closeListener = OnCloseListener;
    }
    
    @Override
    public void bindAd(AdView adView) {
        if (adItem == null) {
            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 119));
            return;
        }
        // A view that already has a parent is not set up again. The attempt is logged and reported
        // on the item instead.
        if (getParent() != null) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.signSalt(new byte[]{}, 33) + this);
            adItem.report(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.signSalt(new byte[]{}, 134), "", "");
            return;
        }
        setupAd(adView);
    }
    
    /**
     * 初始化广告
     */
    public abstract void setupAd(AdView adView);
    
    @Override
    public void onClick() {
    }
    
    /**
     * 刷新视图
     */
    public abstract void refreshView();
    
    /**
     * 填充广告内容
     */
    public abstract void populateAd(AdView adView, String callToAction);
    
    /**
     * 设置图片参数
     */
    public abstract void setImageViewParams(Bitmap bitmap);
    
    /**
     * 设置媒体视图参数
     */
    public abstract void setMediaViewParams(View mediaView);
    
    /**
     * 设置广告资源
     */
    public abstract void setAdResources(AdView adView);
    
    /**
     * 获取行动按钮文本
     */
    public abstract String getCallToAction();
    
    /**
     * 设置点击监听器
     */
    public abstract void setClickListener(AdLayout FeeRuleSpot);
    
    /**
     * 是否已加载
     */
    public abstract boolean isLoaded();

    /**
     * 释放资源的通用实现
     */
    public void releaseResources(int dismissMode) {

        // Each teardown step has its own try block, so a logged failure in one does not skip the
        // rest.
        try {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 152), e);
        }
        
        try {
            removeAllViews();
            ViewUtils.removeFromParent(this);
            childViews.clear();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.signSalt(new byte[]{}, 117), e);
        }
        
        // Only the field is cleared, and only for a bitmap not yet recycled. The bitmap itself is
        // not recycled here.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap = null;
        }
        
        // Mode 1 is the full dismissal that destroy uses. Any other value stops after the
        // view-level cleanup above and keeps the item, data and listener.
        if (dismissMode == 1) {
            
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                
                if (adItem != null) {
                    int state = adItem.getState();
                    // A state of -1 records three tracking events instead of dismissing. show is
                    // called on the item in both branches.
                    if (state != -1) {
                        adItem.dismiss();
                    } else {
                        AdItem.track(adItem.getString(StringDecoder.decode(new byte[]{}, 171)), AdItem.TrackEvent.adItem, adItem.getContext());
                        AdItem.track(adItem.getString(StringDecoder.decode(new byte[]{}, 110)), AdItem.TrackEvent.closeListener, adItem.getContext());
                        AdItem.track(adItem.getString(StringDecoder.decode(new byte[]{}, 235)), AdItem.TrackEvent.childViews, adItem.getContext());
                    }
                    adItem.show();
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 47), e);
            }
            
            // 清理引用
            try {
                // References are cleared only after the listener and item have been used above, so
                // a second full release finds them null and skips those steps.
                if (adData != null) {
                    adData.release();
                    adData = null;
                }
                
                closeListener = null;
                layoutBuilder = null;
                adItem = null;
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 102), StringDecoder2.signSalt(new byte[]{}, 125), e);
            }
        }
    }
    
    /**
     * 公共的销毁方法
     */
    @Override
    public void destroy() {
        // Always performs the full mode-1 teardown.
        releaseResources(1);
    }

}
