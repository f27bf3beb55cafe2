/*
 * Builds a native ad view from the ad data held by the base class and takes it from resources to
 * display. The constructor calls setAdResources when isLoaded() reports true. That method uses the
 * ad's own View, a cached bitmap or an image loaded from a URL, and sets the shared isLoaded flag.
 * For an image fetched asynchronously, the success callback itself wires the click layout and
 * calls populateAd. Otherwise setupAd does those two steps later, and only once the flag is set.
 * populateAd refreshes and reports the ad item, then attaches this view to the given AdView or to
 * the container manager singleton.
 */
package ads.nativead.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import java.util.List;

import app.sdk.base.util.display.DensityUtil;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdView;
import app.video.ad.layout.VideoAdViewImpl;

public abstract class BaseAdView extends BaseNativeAdView {
    /**
     * Returns the first non-empty keyword, falls back to the description when no keyword
     * qualifies, and returns null only when there is no ad data.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> imgs = adData.getKeywords();
            if (imgs != null && imgs.size() > 0) {
                for (String img : imgs) {
                    if (!TextUtils.isEmpty(img)) {
                        return img;
                    }
                }
            }

            return adData.getDescription();
        }

        return null;
    }

    @Override
    public void setAdResources(AdView adView) {
        // The ad's own View is used first, then a cached bitmap, then an image loaded from the
        // URL. Only the URL path calls populateAd itself; the other two rely on a later setupAd
        // call.
        View adView2 = adData.getView();
        if (adView2 != null) {
            // A View can have only one parent, so it is detached from any previous container
            // before setMediaViewParams places it again.
            if (adView2.getParent() != null) {
                ((ViewGroup) adView2.getParent()).removeView(adView2);
            }

            isLoaded = true;
            setMediaViewParams(adView2); // 设置布局参数
        } else {
            String mImgUrl = getImageUrl();
            if (adData.getBitmap() != null) {
                isLoaded = true;
                setImageViewParams(adData.getBitmap()); // 设置布局参数
            } else {
                // With no bitmap and no URL there is nothing to load. Failure goes through the
                // item's report for typed ads, or the static LOAD_FAILED track when the ad type is
                // -1, and isLoaded stays unchanged.
                if (TextUtils.isEmpty(mImgUrl)) {
                    // 图片地址为空时上报后返回
                    if (adItem.getAdType() != -1) {
                        adItem.report(app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 184),
                                app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 228), "", "");
                    } else {
                        AdItem.track(adItem.getString(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 192)),
                                AdItem.Event.LOAD_FAILED, adItem.getAdId());
                    }
                    return;
                }

                loadImage(mImgUrl, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The item may be gone by the time the asynchronous load finishes, so the
                        // result is only logged. A null or recycled bitmap is reported and never
                        // displayed.
                        if (adItem == null) {
                            Logger2.debug(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 123),
                                    app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 148));
                            return;
                        } else if (bitmap == null) {
                            adItem.report(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 34),
                                    app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 144), "", "");
                            return;
                        } else if (bitmap.isRecycled()) {
                            adItem.report(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 161),
                                    app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 7), "", "");
                            return;
                        }

                        // The bitmap is cached on adData, so a later setAdResources call takes the
                        // bitmap branch without loading again.
                        adData.setBitmap(bitmap);
                        isLoaded = true;
                        setImageViewParams(bitmap); // 设置布局参数

                        // These two steps mirror setupAd, because setupAd may already have run
                        // while isLoaded was still false and done nothing.
                        if (layoutBuilder != null) {
                            setClickListener(layoutBuilder.build());
                        }

                        // adView is the one captured from the setAdResources call; when the
                        // constructor passes null, populateAd falls back to the container manager.
                        populateAd(adView, getCallToAction());
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        if (adItem == null) {
                            Logger2.debug(app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 163),
                                    app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 92));
                            return;
                        } else {
                            // Failures are routed the same way as the empty-URL case, except that
                            // here the loader's error text is passed on to report.
                            if (adItem.getAdType() != -1) {
                                adItem.report(app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 125), error, "", "");
                            } else {
                                AdItem.track(adItem.getString(app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 105)),
                                        AdItem.Event.LOAD_FAILED, adItem.getAdId());
                            }
                        }
                    }
                });
            }
        }
    }

    public void setDownloadListener(TextView tv) {
        // Installs an anonymous VideoAdData with an empty body as adData's implementation.
        adData.setImpl(new VideoAdView.VideoAdData() {
        });
    }

    // Logo
    public void setGGLogo(LinearLayout sourceLy) {
        if (adData == null) {
            return;
        }

        // The source label is added only when adData.getImageUrl() is non-empty. The logo icon
        // below is added in every case once adData is present.
        if (!TextUtils.isEmpty(adData.getImageUrl())) {
            // 来源名称
            TextView sourceTv = new TextView(getContext());
            sourceTv.setId(R.id.tv_source);
            sourceTv.setBackgroundColor(Color.parseColor(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 143)));

            sourceTv.setText(adData.getImageUrl());
            sourceTv.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
            sourceTv.setGravity(Gravity.CENTER);
            sourceTv.setTextColor(Color.WHITE);
            sourceTv.setTextSize(10);
            sourceTv.setText(adData.getImageUrl());

            sourceLy.addView(sourceTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The icon height is fixed at 15dp. For example, at density 2 that is 30px, and a 200x100
        // preview gives a width of 30*200/100 = 60px, with integer division after the multiply.
        int dp_15 = DensityUtil.dpToPx(getContext(), 15);
        int dp_30;
        ImageView fromImgView = new ImageView(getContext());
        if (adData.getPreview() != null) {
            // 按图片宽高比计算宽度
            dp_30 = dp_15 * adData.getPreview().getWidth() / adData.getPreview().getHeight();
            fromImgView.setImageBitmap(adData.getPreview());
        } else {
            // Without a preview, the bundled drawable is shown in a fixed 30dp by 15dp box.
            dp_30 = DensityUtil.dpToPx(getContext(), 30);
            fromImgView.setImageResource(R.drawable.id5);
        }
        fromImgView.setId(R.id.ifm);

        LinearLayout.LayoutParams fromImgParams = new LinearLayout.LayoutParams(dp_30,
                DensityUtil.dpToPx(getContext(), 15));
        fromImgParams.leftMargin = DensityUtil.dpToPx(getContext(), 10);

        sourceLy.addView(fromImgView, fromImgParams);
    }

    @Override
    public void populateAd(AdView adView, String preview) {
        if (adItem != null) {
            // Each call clears and refreshes the item before reporting the display. Typed ads call
            // show() unless a config string matches a fixed value case-insensitively; ad type -1
            // records an IMPRESSION through the static tracker instead.
            adItem.clearAd();
            adItem.refresh();

            if (adItem.getAdType() != -1) {
                if (!app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 211)
                        .equalsIgnoreCase(adItem.getString(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 125)))) {
                    adItem.show();
                }
            } else {
                AdItem.track(adItem.getString(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 85)),
                        AdItem.Event.IMPRESSION, adItem.getAdId());
            }
        }

        // 广告显示
        try {
            // A null adView means no explicit host, so the shared container manager receives the
            // view.
            if (adView != null) {
                adView.addAdView(this, preview);
            } else {
                AdContainerManager.getInstance().addAdView(this, preview);
            }
        } catch (Exception ex) {
            Logger2.error(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 124),
                    app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 30), ex);
        }
    }

    @Override
    public void setClickListener(AdLayout layout) {
        // The two layout calls sit in separate try blocks so a failure in the first, including a
        // ClassCastException when the params aren't FrameLayout params, does not stop the second.
        try {
            adData.layoutAd(layout, childViews, (FrameLayout.LayoutParams) layout.getView().getLayoutParams());
        } catch (Exception ex) {
            Logger2.error(app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 115),
                    app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 171), ex);
        }

        try {
            // This call also needs layout.getView() to be a ViewGroup, otherwise the cast throws
            // and is logged.
            adData.layoutAdCompat((ViewGroup) layout.getView(), childViews, layout.getView().getLayoutParams());
        } catch (Exception ex) {
            Logger2.error(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 35),
                    app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 18), ex);
        }
    }

    public ImageView createImageView(Context context, Bitmap backBitmap) {
        ImageView backImageView = new ImageView(context);
        // CENTER_CROP fills the view while keeping the aspect ratio. When there is no bitmap, a
        // background colour stands in.
        backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backImageView.setTag(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 95));
        if (backBitmap != null) {
            backImageView.setImageBitmap(backBitmap);
        } else {
            backImageView.setBackgroundColor(Color.parseColor(app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 254)));
        }

        return backImageView;
    }

    @Override
    public void setupAd(AdView adView) {
        // Nothing happens until a resource is ready. For the async image path, the load callback
        // performs the same steps when it succeeds.
        if (isLoaded) {
            if (layoutBuilder != null) {
                setClickListener(layoutBuilder.build());
            }

            populateAd(adView, getCallToAction());
        }
    }

    public void loadImage(String imgUrl, ImageListener callback) {
        // Loading is delegated to the shared loader with this view's context. The listener
        // receives the outcome, and setAdResources relies on that listener to finish setup.
        app.core.store.version.image.ImageLoader.getInstance().loadImage(getContext(), imgUrl, callback);
    }

    public int getAdInterval(AdItem nativeItem) {
        int interval = nativeItem.getInt(app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 1));
        // Only negative values are replaced; zero passes through. For example, -1 becomes 1000
        // while 0 stays 0.
        if (interval < 0) {
            interval = 1000;
        }

        return interval;
    }

    public BaseAdView(Context context, VideoAdViewImpl adData) {
        // Both shorter constructors chain to the four-argument one, filling in null attributes and
        // a zero default style.
        this(context, null, adData);
    }

    public BaseAdView(Context context, AttributeSet attrs, VideoAdViewImpl adData) {
        this(context, attrs, 0, adData);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, VideoAdViewImpl adData) {
        super(context, attrs, defStyleAttr, adData);

        // Resources are applied during construction only when the base class already reports them
        // loaded, with a null AdView so that display falls back to the container manager.
        if (isLoaded()) {
            setAdResources(null);
        }
    }
}
