/*
 * Builds a full-screen launch ad. refreshView inflates a landscape or portrait layout, registers
 * its views with an AdLayout.LayoutBuilder, creates a 4-second close timer and fills the text,
 * call-to-action button and host app info from adData. Media is then placed into the
 * RatioFrameLayout either by setImageViewParams, for a bitmap, or by setMediaViewParams, for
 * another view; each pins the ad logo container to the bottom-right corner. populateAd starts the
 * timer, which exists only after refreshView has run. destroy cancels the timer before handing
 * teardown to the base class.
 */
package app.ad.agent.view.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevia.ui.RippleButton;
import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 开屏广告视图类
 * 负责开屏广告（启动页广告）的显示和交互
 * 继承自BaseAdView
 */
public class NativeSplashView extends BaseAdView {
    /**
     * Inflated root from refreshView; fillAppInfo looks its views up here, so refreshView must run
     * first.
     */
    public ViewGroup descView;        // 广告布局根视图
    /**
     * Skip label: onTick writes the countdown into it, and tapping it destroys the ad.
     */
    public TextView titleView;        // 跳过倒计时文本
    /**
     * Holder whose aspect ratio is set by setImageViewParams or setMediaViewParams before content
     * is added.
     */
    public RatioFrameLayout mediaView;    // 媒体内容视图
    /**
     * Rebuilt on every refreshView; a view can have only one parent, so only one of the two media
     * setters should add it per refresh.
     */
    public LinearLayout logoLayout;    // 广告标识容器
    /**
     * Created in refreshView, started in populateAd and cancelled in destroy; null until
     * refreshView runs.
     */
    public CountDownTimer closeTimer; // 自动关闭倒计时

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param builder 布局构建器
     */
    public NativeSplashView(Context context, VideoAdViewImpl builder) {
        super(context, builder);
    }

    /**
     * Only reached from refreshView when adData is present.
     */
    private void setListener(RippleButton statusButton) {
        // 1. 点击空白区域无效（父容器）
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 2. 点击跳过按钮有效
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });

        // 3. 点击 CTA 按钮有效
        setDownloadListener(statusButton.getButtonView());
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        // With no bitmap, nothing is added: an ad type other than -1 only records fallback text,
        // while type -1 requests a fallback ad in FALLBACK mode. The isLoaded field is then
        // cleared.
        if (imageBitmap == null) {
            Logger2.info(StringDecoder.signSalt(new byte[]{}, 150), StringDecoder2.signSalt(new byte[]{}, 91));
            if (adItem.getAdType() != -1) {
                adItem.setFallbackText(StringDecoder.signSalt(new byte[]{}, 45), "");
            } else {
                AdItem.requestAd(adItem.getFallback(StringDecoder.signSalt(new byte[]{}, 150)),
                        AdItem.RequestMode.FALLBACK, adItem.getFallbackFlag());
            }
            isLoaded = false;
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(imageBitmap);
        image.setId(R.id.ha);
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Small images keep their own size and are centered rather than stretched: a 100x200
        // bitmap gets 100x200 params, while 150x150 keeps MATCH_PARENT.
        if (imageWidth < 150 || imageHeight < 150) {
            lp.width = imageWidth;
            lp.height = imageHeight;
        }
        // Only wider-than-tall images change the ratio, e.g. 1200x600 gives 2.0; square or
        // portrait images keep the holder's current ratio.
        if (imageWidth > imageHeight) {
            mediaView.setRatio(imageWidth * 1.0f / imageHeight);
        }
        mediaView.addView(image, lp);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Added after the image, so the logo draws on top of it.
        mediaView.addView(logoLayout, lp1);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Fixed 4:3 (about 1.333), whatever the media view's own size.
        this.mediaView.setRatio(4 * 1.0f / 3);
        Logger2.info(StringDecoder.signSalt(new byte[]{}, 188), StringDecoder2.signSalt(new byte[]{}, 80) + 4 * 1.0f / 3);
        // Passing a null bitmap makes fillMedia load getImageUrl into a placeholder with a
        // gradient. The media view is added after that, so it sits above both.
        fillMedia(this.mediaView, null);
        this.mediaView.addView(mediaView, lp);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        this.mediaView.addView(logoLayout, lp1);
        setGGLogo(logoLayout);
    }

    @Override
    public void populateAd(AdView cuteAdItem, String keywords) {
        // The base class fills the ad first; the countdown starts only if refreshView already
        // created the timer.
        super.populateAd(cuteAdItem, keywords );
        if (closeTimer != null) {
            closeTimer.start();
        }
    }

    @Override
    public boolean isLoaded() {
        // Whatever happened during loading, the result is always true, and each call also resets
        // this view to centered MATCH_PARENT params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }

    @Override
    public void refreshView() {
        // 0 means landscape; portrait and undefined orientations both map to 1 and use the second
        // layout.
        int oriention = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;  // 获取屏幕方向
        if (oriention == 0) {
            descView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cq0, null);
        } else {
            descView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mkp, null);
        }
        TextView title = descView.findViewById(R.id.title_text);
        titleView = descView.findViewById(R.id.jei);
        mediaView = descView.findViewById(R.id.dve);
        TextView desc = descView.findViewById(R.id.t1x);
        RippleButton statusButton = descView.findViewById(R.id.rke);
        // Gives the button its id so the builder's marginStart(R.id.em0) refers to it.
        statusButton.getButtonView().setId(R.id.em0);
        // 广告标识容器
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.x69);
        // The builder is given the resource ids of the inflated views and stored in the base class
        // field for its later use.
        AdLayout.LayoutBuilder layoutBuilder = new AdLayout.LayoutBuilder(descView);
        layoutBuilder.marginStart(R.id.em0);
        layoutBuilder.setTitle(R.id.title_text);
        layoutBuilder.height(R.id.t1x);
        layoutBuilder.mediaView(R.id.dve);
        layoutBuilder.visibility(R.id.x69);
        this.layoutBuilder = layoutBuilder;

        if (oriention == 0) {
            mediaView.setScreenOrientation(0);
        } else {
            mediaView.setScreenOrientation(1);
        }

        // 开始一个自动关闭的倒计时 4 秒
        closeTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                if (titleView != null && second < 4) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(StringDecoder2.signSalt(new byte[]{}, 130) + (second + 1) + StringDecoder.signSalt(new byte[]{}, 255));
                }
            }

            @Override
            public void onFinish() {
                // Expiry closes the ad through the same destroy path as the skip label.
                destroy();
            }
        };

        // 调整logo区域的背景和边距
        View groupLogo = descView.findViewById(R.id.m4z);
        groupLogo.setBackgroundColor(Color.WHITE);
        groupLogo.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams groupLayoutParams = (FrameLayout.LayoutParams) groupLogo.getLayoutParams();
        groupLayoutParams.setMargins(0, 0, 0, 0);
        groupLogo.setLayoutParams(groupLayoutParams);
        childViews.add(groupLogo);

        // Without ad data, descView is never attached and no text, app info or listeners are set.
        if (adData == null) return;

        if (statusButton != null) {
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a color
            // string.
            statusButton.setButtonColor(Color.parseColor(StringDecoder.signSalt(new byte[]{}, 65)));
            statusButton.setRipplesColor(Color.parseColor(StringDecoder.signSalt(new byte[]{}, 139)));
        }

        String titleText = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleText = adData.getTitle();
        }
        String descText = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            descText = adData.getDescription();
        } else {
            descText = StringDecoder.signSalt(new byte[]{}, 213);
        }
        String ctaText;
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            ctaText = adData.getSubtitle();
        } else {
            ctaText = StringDecoder.signSalt(new byte[]{}, 86);
        }

        // The top label shows the description text, not the title.
        if (title != null && !TextUtils.isEmpty(descText)) title.setText(descText);

        // The second label prefers the title and falls back to the description: an empty title
        // with description "X" shows "X".
        if (!TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(descText)) {
            String showText = TextUtils.isEmpty(titleText) ? descText : titleText;
            desc.setVisibility(VISIBLE);
            desc.setText(showText);
        }

        childViews.add(mediaView);
        childViews.add(statusButton);

        statusButton.getButtonView().setText(ctaText);

        // Shows the host app's own name, version and icon, not the advertiser's.
        fillAppInfo();

        setListener(statusButton);

        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 115), StringDecoder2.signSalt(new byte[]{}, 83));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Attached last, so the layout appears only after every field is filled.
        addView(descView, lp);
    }

    @Override
    public void destroy() {
        // Cancelling first stops any later onTick or onFinish, so onFinish cannot re-enter destroy
        // after teardown.
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        super.destroy();
    }

    public final void fillAppInfo() {
        TextView appNameTextView = descView.findViewById(R.id.i6t);
        TextView appVersionTextView = descView.findViewById(R.id.fcs);
        ImageView appImageView = descView.findViewById(R.id.vqb);

        try {
            // Queries this app's own package. On NameNotFoundException the three views keep their
            // inflated content.
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // 通过资源ID获取应用的名称
            String appName = getContext().getResources().getString(labelRes);
            appNameTextView.setText(appName);
            String versionName = packageInfo.versionName;
            appVersionTextView.setText(versionName);
            appImageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充媒体视图
     *
     * @param mediaView 媒体视图
     * @param mediaBitmap 媒体图像
     */
    public final void fillMedia(RatioFrameLayout mediaView, Bitmap mediaBitmap) {
        // A given bitmap is shown at once. Otherwise a blank image is added and filled
        // asynchronously from the ad's image URL. Both branches layer the gradient drawable above
        // the image.
        if (mediaBitmap != null) {
            ImageView imageView = createImageView(getContext(), mediaBitmap);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 添加矢量渐变
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.vhv);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView finalImageView = createImageView(getContext(), null);
                mediaView.addView(finalImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 添加矢量渐变
                ImageView imageView1 = new ImageView(getContext());
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageResource(R.drawable.vhv);
                mediaView.addView(imageView1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The placeholder and gradient are already in place; the callback only sets the
                // bitmap, so the layout doesn't move when loading finishes.
                loadImage(url, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // If the ad item has been cleared meanwhile, the placeholder is left
                        // blank.
                        if (adItem == null) {
                            Logger2.debug(StringDecoder.signSalt(new byte[]{}, 76), StringDecoder2.signSalt(new byte[]{}, 133));
                            return;

                        }
                        if (bitmap == null) {
                            Logger2.info(StringDecoder.signSalt(new byte[]{}, 53), StringDecoder2.signSalt(new byte[]{}, 72));
                            return;
                        }
                        Logger2.info(StringDecoder.signSalt(new byte[]{}, 37), StringDecoder2.signSalt(new byte[]{}, 161));
                        finalImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(String url, String errorMessage) {
                        // A failure is only logged; the placeholder stays empty beneath the
                        // gradient.
                        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 214), StringDecoder.signSalt(new byte[]{}, 156) + errorMessage);
                    }
                });
            }
        }
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 45), StringDecoder2.signSalt(new byte[]{}, 32));
    }

    @Override
    public String getCallToAction() {
        // Fixed text, independent of the subtitle that refreshView puts on the button.
        return StringDecoder2.signSalt(new byte[]{}, 202);
    }
}
