/*
 * Holds one video ad's display data (texts, keywords, bitmaps, content view) together with its
 * AdItem config and the callbacks that place it on screen. Layout runs through one of two layoutAd
 * overloads: the ViewGroup form hands off to layoutApplier and the AdLayout form to
 * layoutListener. If a config exists whose layout type is not -1, both then send one reportEvent
 * chosen by config.isLandscape() and call config.markShown(). release() clears most fields and
 * recycles the bitmap, so most getters return null after it.
 */
package app.video.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.ad.agent.AdItem;
import app.sdk.base.util.common.Logger2;

/**
 * 视频广告视图
 */
public class VideoAdView {
    public interface VideoAdData {
    }

    /**
     * Set through VideoAdViewImpl.setLayoutApplier; it is the only step that places views in the
     * ViewGroup overload of layoutAd.
     */
    public interface LayoutApplier {
        void apply(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams lp);
    }

    /**
     * Set through VideoAdViewImpl.setLayoutListener; it plays the same role for the AdLayout
     * overload of layoutAd.
     */
    public interface AdLayoutListener {
        void onLayout(AdLayout father, List<View> clickViews, FrameLayout.LayoutParams lp);
    }

    public interface AdSource {

    }

    public interface VideoAdListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onError(int code, String msg);

        void onVideoAdComplete();
    }

    public Bitmap bitmap;
    public String description;
    public AdItem config;
    public View contentView;
    /**
     * Starts as an empty list so addKeywords can append right away; release() sets it to null.
     */
    public List<String> keywords = new ArrayList<>();
    public String subtitle;
    public String title;
    public String label;
    public String imageUrl;
    public String closeText;
    public Bitmap preview;
    public Object tag;
    public VideoAdListener listener;
    public LayoutApplier layoutApplier;
    public VideoAdData impl;
    public AdSource source;
    public AdLayoutListener layoutListener;

    public VideoAdView() {
    }

    /**
     * The context is not kept; only the config is stored.
     */
    public VideoAdView(Context context, AdItem config) {
        this.config = config;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDescription() {
        return description;
    }

    public AdItem getConfig() {
        return config;
    }

    /**
     * Returns contentView, which stays null until VideoAdViewImpl.setContentView is called.
     */
    public View getView() {
        return contentView;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImpl(VideoAdData impl) {
        this.impl = impl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each call reports an event and marks the config shown again, because nothing here records an
     * earlier call. A null layoutApplier skips placement but still reports.
     */
    public void layoutAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams lp) {
        if (layoutApplier != null) {
            layoutApplier.apply(container, clickViews, lp);
        }

        // A layout type of -1 skips both the event and markShown, even when the applier has run.
        if (config != null && config.getLayoutType() != -1) {
            if (config.isLandscape()) {
                config.reportEvent(StringDecoder2.signSalt(new byte[]{}, 188), StringDecoder2.signSalt(new byte[]{}, 194));
            } else {
                config.reportEvent(StringDecoder.signSalt(new byte[]{}, 201), StringDecoder.signSalt(new byte[]{}, 168));
            }
            config.markShown();
        }
    }

    public String getCloseText() {
        return closeText;
    }

    /**
     * Works like the ViewGroup overload but delegates to layoutListener; the event arguments
     * differ per overload and per orientation.
     */
    public void layoutAd(AdLayout father, List<View> clickViews, FrameLayout.LayoutParams lp) {
        if (layoutListener != null) {
            layoutListener.onLayout(father, clickViews, lp);
        }
        if (config != null && config.getLayoutType() != -1) {
            if (config.isLandscape()) {
                config.reportEvent(StringDecoder2.signSalt(new byte[]{}, 141), StringDecoder.signSalt(new byte[]{}, 76));
            } else {
                config.reportEvent(StringDecoder.signSalt(new byte[]{}, 158), StringDecoder.signSalt(new byte[]{}, 181));
            }
            config.markShown();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The cast throws ClassCastException unless lp is a FrameLayout.LayoutParams or null; for
     * example, a LinearLayout.LayoutParams fails here before any layout or reporting happens.
     */
    public void layoutAdCompat(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams lp) {
        layoutAd(container, clickViews, (FrameLayout.LayoutParams) lp);
    }

    public String getLabel() {
        return label;
    }

    public Bitmap getPreview() {
        return preview;
    }

    /**
     * config.reset() runs before anything else and config.recycle() near the end. config itself is
     * kept, so getConfig still returns it afterwards.
     */
    public void release() {
        if (config != null) {
            config.reset();
        }
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 114), StringDecoder2.signSalt(new byte[]{}, 9));
        // The isRecycled check stops a second release from recycling twice. Any Bitmap obtained
        // earlier through getBitmap is recycled as well and can no longer be drawn.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        bitmap = null;
        if (preview != null) {
            preview = null;
        }

        if (tag != null) {
            tag = null;
        }

        // After this, getKeywords returns null and VideoAdViewImpl.addKeywords throws
        // NullPointerException.
        if (keywords != null) {
            keywords.clear();
            keywords = null;
        }

        if (source != null) {
            source = null;
        }

        if (layoutApplier != null) {
            layoutApplier = null;
        }

        if (impl != null) {
            impl = null;
        }

        if (listener != null) {
            listener = null;
        }

        if (config != null) {
            config.recycle();
        }

        if (contentView != null) {
            contentView = null;
        }
    }
}
