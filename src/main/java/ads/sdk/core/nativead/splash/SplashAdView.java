/*
 * Builds a banner-style ad view whose layout depends on a numeric style read from the ad item.
 * refreshView parses that style: styles 9, 10 and 11 get a bare container holding the ad's own
 * view and a small close icon, while every other style inflates a layout with title, description,
 * call-to-action button, logo and media frame. bindAd applies the style's height through isLoaded.
 * On the populate path it then attaches the layout builder's click listener and populates the ad,
 * which starts an endless pulse on the button. Media is placed into the ratio frame by
 * layoutMedia. The bitmap the view keeps is recycled in destroy.
 */
package ads.sdk.core.nativead.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import app.sdk.base.util.display.DensityUtil;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.ad.agent.AdView;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 开屏广告
 *
 */
public class SplashAdView extends BaseAdView {

    /**
     * Pixel height written by isLoaded from the style's dp height and applied as this view's
     * layout height.
     */
    public int layoutHeight;
    /**
     * Parsed from the ad item in refreshView; selects both the view-building path and the height
     * and line counts in isLoaded.
     */
    public int adStyle;
    public TextView descView;
    public TextView titleView;
    /**
     * Chosen from one of two layout views in initViews; stays null for styles 9 to 11, which
     * populateAd and bindClickListeners check.
     */
    public TextView ctaButton;
    /**
     * Comes from the inflated layout or is created in addCloseButton; tapping it calls destroy.
     */
    public ImageView closeButton;

    public ViewGroup contentContainer;
    public LinearLayout logoContainer;

    public RatioFrameLayout mediaView;
    /**
     * Bitmap owned by this view, either the copy made in setImageViewParams or one delivered by
     * the image loader; destroy recycles it.
     */
    public Bitmap bitmap;

    public SplashAdView(Context context, VideoAdViewImpl fetchAdImpl) {
        super(context, fetchAdImpl);
        StringDecoder.decode(new byte[]{}, 108);
    }

    /**
     * Sets the frame's ratio to the bitmap's width over height, e.g. 1200x628 gives about 1.91. It
     * then lets layoutMedia add a cropped copy with its overlay, and finally adds a second image
     * view holding the original bitmap above them. A zero-height bitmap yields an infinite float
     * ratio rather than an exception.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ha);
        float scale = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        mediaView.setRatio(scale);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // A mutable RGB_565 copy drops alpha and is kept in the field, so destroy can recycle it
        // without touching the caller's bitmap.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = copy;
        layoutMedia(mediaView, copy);
        // Added after layoutMedia, so this image view draws above the copy and its overlay.
        mediaView.addView(imageView, layoutParams);

        int childCount = mediaView.getChildCount();
        Logger2.warn(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 15) + childCount);
        // 设置 logo
        setGGLogo(logoContainer);
    }

    /**
     * Uses a fixed ratio of 1.6 instead of a bitmap's ratio. layoutMedia receives the ad data's
     * bitmap, which may be null and then falls back to the image URL. The given view goes on top
     * with wrap-content height and a 4 dp right margin.
     */
    @Override
    public void setMediaViewParams(View mediaView) {

        this.mediaView.setRatio(1.6F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), 4);
        layoutParams.gravity = Gravity.CENTER;
        layoutMedia(this.mediaView, adData.getBitmap());
        this.mediaView.addView(mediaView, layoutParams);
        Logger2.warn(StringDecoder.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 32));
        // 设置 logo
        setGGLogo(logoContainer);
    }

    /**
     * Runs the base populate first. When a call-to-action button exists, it scales the button on
     * both axes from 1 to 0.8 and back, repeating without end.
     */
    @Override
    public void populateAd(AdView adView, String share) {
        super.populateAd(adView, share);
        if (ctaButton == null) {
            return;
        }
        // 添加放大缩小动画
        AnimatorSet scaleAnimator = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ctaButton,
                StringDecoder2.decode(new byte[]{}, 125), 1f, 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ctaButton,
                StringDecoder2.decode(new byte[]{}, 55), 1f, 0.8f, 1f);
        // Repeats are set on each child animator because the set's duration of 1000 ms overrides
        // the children's durations but does not repeat them.
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setDuration(1000);
        scaleAnimator.play(animatorX).with(animatorY);
        pulseAnimator = scaleAnimator;
        scaleAnimator.start();
    }

    /**
     * A view that already has a parent is only logged and reported, so one instance is never bound
     * into two places. isLoaded runs before either branch and applies the style's height as a side
     * effect.
     */
    @Override
    public void bindAd(AdView adView) {
        if (getParent() != null) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 56) + this);
            adItem.report(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 8), "", "");
            return;
        }
        if (isLoaded()) {
            setupAd(adView);
        } else {
            // The flag is set before populateAd.
            isLoaded = true;

            if (layoutBuilder != null) {
                setClickListener(layoutBuilder.post());
            }
            populateAd(adView, getCallToAction());
        }
    }

    /**
     * Maps the style to a dp height and text line counts. For example, style 3 gives three
     * description lines and 120 dp, converted by DensityUtil into layoutHeight. It returns false
     * only for 9, 10 and 11, which touch no text views because their refreshView path never runs
     * initViews. Every other value, including unknown ones, went through initViews, so descView is
     * set there.
     */
    @Override
    public boolean isLoaded() {
        boolean isKai = false;
        int layoutHeightDp = 100;
        switch (adStyle) {
            case 9:
                layoutHeightDp = 50;
                break;
            case 10:
                layoutHeightDp = 80;
                break;
            case 11:
                break;
            case 2:
                descView.setLines(2);
                isKai = true;
                break;
            case 3:
                descView.setLines(3);
                layoutHeightDp = 120;
                isKai = true;
                break;
            case 4:
                descView.setLines(3);
                layoutHeightDp = 150;
                isKai = true;
                break;
            case 1:
                descView.setLines(2);
                layoutHeightDp = 80;
                isKai = true;
                break;
            default:
                titleView.setLines(1);
                descView.setLines(1);
                layoutHeightDp = 50;
                isKai = true;
                break;
        }
        layoutHeight = DensityUtil.dpToPx(getContext(), layoutHeightDp);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
        return isKai;
    }

    /**
     * Inflates the content layout, fills the view fields and the layout builder, then writes texts
     * from the ad data.
     */
    public final void initViews() {
        contentContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.yj5, null);
        addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = findViewById(R.id.rf2);
        descView = findViewById(R.id.ih5);
        closeButton = findViewById(R.id.byd);
        logoContainer = findViewById(R.id.x69);
        mediaView = findViewById(R.id.dve);
        View spaceView = findViewById(R.id.phj);
        // 布局构造
        layoutBuilder = new AdLayout.LayoutBuilder(contentContainer);
        layoutBuilder.childId(R.id.dve);
        layoutBuilder.visibility(R.id.x69);
        // The decoded default button text is replaced by the ad data's subtitle whenever that
        // subtitle is non-empty.
        String ctaText = StringDecoder2.decode(new byte[]{}, 227);
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            ctaText = adData.getSubtitle();
        }

        if (!TextUtils.isEmpty(adData.getCloseText())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(adData.getCloseText());
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(adData.getTitle())) {
            descView.setVisibility(VISIBLE);
            descView.setText(adData.getTitle());
        } else {
            descView.setVisibility(GONE);
        }
        // When the close text is empty this overrides the GONE set above with a fixed text, so the
        // title ends up visible in both cases.
        if (TextUtils.isEmpty(adData.getCloseText())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(StringDecoder2.decode(new byte[]{}, 229));
        }

        ViewGroup.LayoutParams params = spaceView.getLayoutParams();
        // Style 4 uses a different button view and stretches the spacer to full width; all other
        // styles keep it wrap-content.
        if (adStyle == 4) {
            ctaButton = findViewById(R.id.mkj);
            layoutBuilder.marginStart(R.id.mkj);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaButton = findViewById(R.id.em0);
            layoutBuilder.marginStart(R.id.em0);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ctaButton.setVisibility(VISIBLE);
        ctaButton.setText(ctaText);
        spaceView.setLayoutParams(params);

        String type = adItem.getType();
        if (!TextUtils.isEmpty(type)) {
            // For one specific ad type the close button is aligned to the parent's right edge. Its
            // layout params must be RelativeLayout params, or the cast throws ClassCastException.
            if (StringDecoder2.decode(new byte[]{}, 99).equals(type)) {
                RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
            }
        }

    }

    /**
     * Must run after the views exist, because it reads closeButton and ctaButton, which are built
     * in initViews or addCloseButton.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }
        // 消耗广告视图本身的点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (ctaButton != null) {
            // 设置下载
            setDownloadListener(ctaButton);
        }
    }

    @Override
    public void refreshView() {
        // parseInt throws NumberFormatException on a null or non-numeric style, so building the
        // view stops there.
        adStyle = Integer.parseInt(adItem.getStyle());
        switch (adStyle) {
            case 9:
            case 10:
            case 11:
                addCloseButton();
                break;
            default:
                initViews();
                break;
        }
        // Added only after the views are built; bindClickListeners then wires whichever close and
        // call-to-action views the chosen path produced.
        childViews.add(this);
        bindClickListeners();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Recycles whichever bitmap the field holds, the copy or the loaded one, and nulls it so a
        // second destroy does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Reuses the ad data's own view inside a frame carrying the media id that the layout builder
     * targets. The frame is offset by half the 18 dp icon size, 9 dp, so the close icon at
     * top-left overlaps its corner.
     */
    public final void addCloseButton() {
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutBuilder = new AdLayout.LayoutBuilder(contentContainer);
        layoutBuilder.childId(R.id.dve);

        int size = DensityUtil.dpToPx(getContext(), 18);
        if (adData.getView() != null) {
            View view = adData.getView();
            try {
                // A view can have only one parent, and adding it while attached elsewhere would
                // throw IllegalStateException. Any failure here is only printed.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setId(R.id.dve);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = size / 2;
            layoutParams.topMargin = size / 2;
            frameLayout.addView(view);
            contentContainer.addView(frameLayout, layoutParams);
        }

        // Added last, so the close icon draws above the ad view.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentContainer.addView(closeButton, layoutParams);
    }

    /**
     * There are three cases. A given bitmap is shown directly. Without one, a non-empty image URL
     * gets a placeholder image view and an asynchronous load. With neither, only a background
     * color is set. In both image cases the overlay drawable is added after the picture, so it
     * stretches over it.
     */
    public final void layoutMedia(final RatioFrameLayout mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 207));
            bitmap.getWidth();
            bitmap.getHeight();
            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mediaView.addView(imageView, imageParams);
            // 覆盖层
            final ImageView stroke = new ImageView(getContext());
            stroke.setScaleType(ImageView.ScaleType.FIT_XY);
            stroke.setImageResource(R.drawable.vhv);
            mediaView.addView(stroke, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 241));
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageParams.gravity = Gravity.CENTER;
                mediaView.addView(imageView, imageParams);

                // 覆盖层
                final ImageView stroke = new ImageView(getContext());
                stroke.setScaleType(ImageView.ScaleType.FIT_XY);
                stroke.setImageResource(R.drawable.vhv);
                mediaView.addView(stroke, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // 加载图片
                loadImage(url, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // When adItem is null the result is dropped and the view is left
                        // untouched.
                        if (adItem == null) {
                            Logger2.debug(StringDecoder2.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 121));
                            return;
                        }
                        // A load that returns no bitmap only sets a background color, leaving the
                        // placeholder empty.
                        if (bitmap == null) {
                            Logger2.info(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 145));
                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 76)));
                            return;
                        }
                        Logger2.info(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 50));
                        // Stored in the field so destroy recycles the loaded bitmap as well.
                        SplashAdView.this.bitmap = bitmap;
                        imageView.setImageBitmap(SplashAdView.this.bitmap);
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        if (adItem == null) {
                            Logger2.debug(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 49));
                            return;
                        }
                        Logger2.info(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 188) + error);
                        mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 97)));
                    }
                });
            } else {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 76));
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 174)));
            }
        }

        Logger2.info(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 53));
    }

    /**
     * Fixed text that bindAd passes to populateAd as its share argument.
     */
    @Override
    public String getCallToAction() {
        return StringDecoder2.decode(new byte[]{}, 87);
    }

}
