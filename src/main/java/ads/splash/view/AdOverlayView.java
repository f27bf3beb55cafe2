/*
 * Shows a full-screen ad overlay and drives it through a fixed sequence. refreshView runs first:
 * addCloseButton inflates one of two layouts chosen from the ad item's layout type, and
 * refreshView then looks up the child views, fills in the text and hides the close button.
 * setImageViewParams (static bitmap) or setMediaViewParams (supplied media view) then stacks the
 * background image, an overlay drawable, the content and the logo row inside mediaContainer, and
 * setupMedia loads the background from a URL when no bitmap is given. populateAd reveals the close
 * button after the ad interval and starts an endless pulse on the button row. destroy recycles the
 * bitmap this view holds in contentBitmap.
 */
package ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.video.ad.layout.VideoAdView.VideoAdData;
import app.video.ad.layout.AdLayout.LayoutBuilder;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 全屏广告展示视图。
 */
public class AdOverlayView extends BaseAdView {

    /**
     * These view fields are assigned only in refreshView, and descView in addCloseButton, so they
     * are null until refreshView has run.
     */
    public TextView channelView;
    public ImageView closeButton;
    public RatioFrameLayout mediaContainer;
    public LinearLayout logoLayout;
    public TextView ctaButton;
    public View descView;
    public TextView descriptionView;
    /**
     * Set either to the RGB_565 copy made in setImageViewParams or to the image delivered by the
     * loader through setContentBitmap; destroy recycles whichever was stored last.
     */
    public Bitmap contentBitmap;
    /**
     * Holds the ad item's layout type, always 16 or 17 after addCloseButton; formatPhoneNumber
     * changes its input only when this is 16.
     */
    public int layoutHeight;
    public int layoutResId;

    public AdOverlayView(Context context, VideoAdViewImpl params) {
        super(context, params);
    }

    /**
     * Called at the end of refreshView, after addCloseButton has set descView and the lookups have
     * set closeButton.
     */
    private void setViewListener(TextView content) {
        // A view with a click listener becomes clickable and consumes the touches that reach it,
        // so taps on empty parts of the overlay stop here instead of falling through to the views
        // below.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        adData.setImpl(new VideoAdData() {

        });

        // Each layout pass grows the r_z child to at least descView's size. The listener removes
        // itself only once the child is no smaller in either dimension, so it keeps firing until
        // the new size has taken effect.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The cast requires r_z's parent to be a FrameLayout, since a parent of any other
                // type would make this throw ClassCastException.
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) descView.findViewById(R.id.r_z).getLayoutParams();
                int width = descView.getWidth();
                int height = descView.getHeight();
                View temp = descView.findViewById(R.id.r_z);
                int width2 = temp.getWidth();
                int height2 = temp.getHeight();
                // For example, descView at 1080x600 with the child at 900x600 sets the child to
                // 1080x600. On the next pass both sizes match and the else branch removes the
                // listener.
                if (width2 < width || height2 < height) {
                    mLayoutParams.width = width;
                    mLayoutParams.height = height;
                    temp.setLayoutParams(mLayoutParams);
                } else {
                    descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Closing goes straight to destroy, which also recycles contentBitmap.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdOverlayView.this.destroy();
            }
        });
    }

    /**
     * FrameLayout draws children in the order they are added. The copied bitmap and its overlay
     * from setupMedia sit at the back, this centered image above them, and the logo row last at
     * the bottom-right, on top of everything.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView iconImageView = new ImageView(getContext());
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImageView.setImageBitmap(bitmap);
        iconImageView.setId(R.id.ha);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The mutable copy, not the caller's bitmap, is what destroy later recycles.
        contentBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupMedia(mediaContainer, contentBitmap);
        mediaContainer.addView(iconImageView, params);
        FrameLayout.LayoutParams rLongClickLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLongClickLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // logoLayout can have only one parent, so adding it again throws IllegalStateException.
        // Only one of setImageViewParams and setMediaViewParams may run, and only once, per
        // refreshView.
        mediaContainer.addView(logoLayout, rLongClickLayoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.setRatio(1.6f);
        Logger2.info(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 226) + 1.6f);
        setupMedia(mediaContainer, adData.getBitmap());
        // Called with no params argument, addView keeps whatever layout params the
        // ConstraintLayout already carries. Any other media view is stretched to fill and
        // centered.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, params);
        }
        FrameLayout.LayoutParams rLongClickLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLongClickLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoLayout, rLongClickLayoutParams);
        setGGLogo(logoLayout);
    }

    /**
     * super.populateAd runs first. The delay is in milliseconds, so an interval of 3000 shows the
     * close button after three seconds, and 0 or less shows it at once.
     */
    @Override
    public void populateAd(AdView nativeAd, String showType) {
        super.populateAd(nativeAd, showType);
        int delay = getAdInterval(adItem);
        if (delay > 0) {
            // A no-argument Handler binds to the calling thread's Looper, so populateAd must be
            // called on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }

        // Both animators take btn_layout from 1.0 to 0.8 and back. A repeat count of -1 means
        // infinite, the set's 1000 ms duration applies to each child, and the set is kept in the
        // inherited pulseAnimator field.
        View btnLayout = descView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btnLayout, StringDecoder.decode(new byte[]{}, 15), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btnLayout, StringDecoder2.decode(new byte[]{}, 82), 1.0f, 0.8f, 1.0f);
        animator1.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        animatorSet.setDuration(1000);//时间
        animatorSet.play(animator1).with(animator2);//两个动画同时开始
        pulseAnimator = animatorSet;
        animatorSet.start();
        
    }

    /**
     * Always reports true. Each call also resets this view's own layout params to fill its parent,
     * centered.
     */
    @Override
    public boolean isLoaded() {
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(mLayoutParams);
        return true;
    }

    /**
     * Only a four-character value under layout type 16 is changed: a decoded string is inserted
     * after the second character, so "ABCD" becomes "AB", the string, then "CD". Null, empty and
     * any other length come back unchanged.
     */
    public final String formatPhoneNumber(String value) {
        if (!TextUtils.isEmpty(value) && value.length() == 4 && layoutHeight == 16) {
            return value.substring(0, 2) + StringDecoder2.decode(new byte[]{}, 154) + value.substring(2);
        }
        return value;
    }

    /**
     * The same decoded text is returned whatever the ad data holds.
     */
    @Override
    public String getCallToAction() {
        return StringDecoder2.decode(new byte[]{}, 43);
    }

    /**
     * addCloseButton must run first, because it inflates the layout and sets descView, which the
     * builder and every findViewById below depend on.
     */
    @Override
    public void refreshView() {
        addCloseButton();
        LayoutBuilder builder = new LayoutBuilder(descView);
        // 渠道
        builder.chlNameId(R.id.em0);
        // 多媒体视图
        builder.mediaId(R.id.dve);
        // 标题
        builder.titleId(R.id.x69);
        // 描述
        builder.adDescId(R.id.title_text);
        // cta
        builder.ctaId(R.id.t1x);
        layoutBuilder = builder;

        closeButton = findViewById(R.id.jei);
        // A fresh row is created on each refresh. It takes id x69, the same id the builder was
        // given as titleId.
        logoLayout = new LinearLayout(getContext());
        descriptionView = findViewById(R.id.title_text);
        mediaContainer = findViewById(R.id.dve);
        ctaButton = findViewById(R.id.t1x);
        channelView = findViewById(R.id.em0);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.x69);
        childViews.add(descView);
        childViews.add(mediaContainer);
        childViews.add(channelView);

        // INVISIBLE, unlike GONE, keeps the button's space, so the rest of the layout does not
        // shift when there is no subtitle.
        String content = TextUtils.isEmpty(adData.getSubtitle()) ? "" : adData.getSubtitle();
        if (!TextUtils.isEmpty(content)) {
            ctaButton.setText(content);
        } else {
            ctaButton.setVisibility(INVISIBLE);
        }

        // The channel text comes from adData.getImageUrl(), falls back to a decoded default when
        // that is empty, and then passes through formatPhoneNumber.
        content = adData.getImageUrl();
        content = TextUtils.isEmpty(content)? StringDecoder.decode(new byte[]{}, 71) : content;
        channelView.setText(formatPhoneNumber(content));


        // findViewById returns null when the inflated layout has no title_text. ctaButton and
        // channelView are not checked, so both layouts must contain them.
        if(descriptionView != null) {
            String text = TextUtils.isEmpty(adData.getDescription())? StringDecoder.decode(new byte[]{}, 144) : adData.getDescription();
            descriptionView.setText(text);
            childViews.add(descriptionView);
        }

        setViewListener(channelView);
        // The button stays hidden until populateAd makes it visible.
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The isRecycled check and the reset to null let destroy run more than once without
        // recycling the same bitmap twice.
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
            contentBitmap = null;
        }
    }

    /**
     * Type 16 picks jkr and 17 picks x03. Any other type is forced to 16, records a parameter on
     * adItem and uses jkr.
     */
    public final void addCloseButton() {
        layoutHeight = adItem.getLayoutType();
        switch (layoutHeight) {
            case 16:
                layoutResId = R.layout.jkr;
                break;
            case 17:
                layoutResId = R.layout.x03;
                break;
            default:
                layoutHeight = 16;
                adItem.putParam(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 158));
                layoutResId = R.layout.jkr;
                break;
        }
        FrameLayout.LayoutParams rLongClickLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLongClickLayoutParams.gravity = Gravity.CENTER;
        // Inflating with a null root discards the layout file's root params and replaces them with
        // full width, wrap height and centered.
        addView(LayoutInflater.from(getContext()).inflate(layoutResId, null), rLongClickLayoutParams);
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color.
        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 170)));
        descView = findViewById(R.id.m4z);
    }

    /**
     * These static accessors take the instance explicitly. The image callbacks in setupMedia use
     * readAdItem, getAdItem and setContentBitmap to reach this view's state.
     */
    public static View getDescView(AdOverlayView fullScreenLayout) {
        return fullScreenLayout.descView;
    }

    public static AdItem getAdItem(AdOverlayView fullScreenLayout) {
        return fullScreenLayout.adItem;
    }


    /**
     * With a bitmap, it is shown at once under a FIT_XY overlay drawable. Without one, the same
     * two-layer stack is built with an empty image and filled when the URL loads. With no URL
     * either, only a background color is set.
     */
    public final void setupMedia(RatioFrameLayout mediaContainer, Bitmap localBackImage) {
        if (localBackImage != null) {
            mediaContainer.addView(createImageView(getContext(), localBackImage), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView emptyImageView = new ImageView(getContext());
            emptyImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            emptyImageView.setImageResource(R.drawable.vhv);
            mediaContainer.addView(emptyImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String picUrl = getImageUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                ImageView iconImageView = createImageView(getContext(), null);
                mediaContainer.addView(iconImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView emptyImageView = new ImageView(getContext());
                emptyImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                emptyImageView.setImageResource(R.drawable.vhv);
                mediaContainer.addView(emptyImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageListener mCallback = new ImageListener() {
                    @Override
                    public void onLoaded(String imageUrl, Bitmap loadedBitmap) {
                        // The result is dropped without touching any view if adItem is null by the
                        // time the load finishes.
                        if (readAdItem(AdOverlayView.this) == null) {
                            Logger2.debug(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 150));
                            return;
                        }

                        if (loadedBitmap == null) {
                            Logger2.info(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 156));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 247)));
                        } else {
                            Logger2.info(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 184));
                            // From here on, destroy recycles the loaded bitmap.
                            setContentBitmap(AdOverlayView.this, loadedBitmap);
                            iconImageView.setImageBitmap(loadedBitmap);
                        }
                    }

                    @Override
                    public void onFailed(String imageUrl, String error) {
                        if (getAdItem(AdOverlayView.this) == null) {
                            Logger2.debug(StringDecoder2.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 125));
                            return;
                        }
                        Logger2.info(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 11) + error);
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 191)));
                    }
                };
                // Loading may finish later, and the callback writes into the iconImageView and
                // mediaContainer captured above.
                this.loadImage(picUrl, mCallback);
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 144)));
            }
        }
        // Logged on every path, including the case with no image at all.
        Logger2.info(StringDecoder.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 31));
    }

    public static Bitmap setContentBitmap(AdOverlayView fullScreenLayout, Bitmap bitmap) {
        fullScreenLayout.contentBitmap = bitmap;
        return bitmap;
    }

    public static AdItem readAdItem(AdOverlayView fullScreenLayout) {
        return fullScreenLayout.adItem;
    }

    public static ImageView getCloseButton(AdOverlayView fullScreenLayout) {
        return fullScreenLayout.closeButton;
    }
}
