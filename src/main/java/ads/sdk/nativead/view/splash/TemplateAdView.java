/*
 * Builds one native ad view from a template layout picked by the ad item's type, then sizes, fills
 * and animates it. refreshView drives the flow: selectLayout inflates rootView, the fields are
 * bound to views inside it, texts and click listeners are set, applyButtonSize hides the
 * container, adjustMediaSize measures the screen (and in landscape installs a pre-draw resize
 * pass), and rootView is added as this view's child. setImageViewParams or setMediaViewParams
 * later put the loaded image or media view into mediaView, using setupMedia for the preview layer.
 * Most methods dereference fields that refreshView assigns, so it has to run first. The static
 * accessors let the anonymous listeners read and change this instance's fields.
 */
package ads.sdk.nativead.view.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.dranevia.ui.RippleButton;
import com.zentetor.mhllx.mi.R;

import java.util.List;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.sdk.base.util.display.DensityUtil;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.config.loader.SystemUiSizes;

/**
 * Template ad view whose layout, button sizes and media sizing all branch on adType.
 */
public class TemplateAdView extends BaseAdView {
    public View rootView;
    /**
     * Counts pre-draw callbacks of the landscape resize listener; adjustMediaSize resets it to 0,
     * and the listener removes itself once the count exceeds 1, so its body runs three times.
     */
    public int preDrawCount;
    /**
     * Set INVISIBLE by applyButtonSize and made VISIBLE again, right away or after getAdInterval
     * milliseconds, by refreshView and populateAd.
     */
    public FrameLayout containerLayout;
    public TextView titleView;
    public LinearLayout buttonRow;
    public TextView descriptionView;
    /**
     * View with id jei: clicking it releases or destroys the ad (see bindClickListeners), and
     * applyButtonSize and onClick give it a square size.
     */
    public View ctaButton;
    /**
     * Shows the label text (adData.getLabel or its fallback), is passed to setDownloadListener,
     * and gets the pulse animation for every type except 15.
     */
    public TextView closeButton;
    //广告控件
    public RatioFrameLayout mediaView;
    /**
     * View m4z that wraps the media; the landscape pre-draw pass sets its width, types 10, 12 and
     * 14 zero its top margin, and type 15 animates it from screenHeight to 0.
     */
    public View ringView;
    /**
     * Copied from adItem.getAdType by selectLayout, where unmapped values become 3; types 9
     * through 17 get the same media handling throughout.
     */
    public int adType;
    public int layoutId;
    /**
     * Consulted when ctaButton is clicked: a return of 1 means releaseResources(0), any other
     * value means destroy.
     */
    public ChildViewCloseListener closeListener2;
    /**
     * screenWidth and screenHeight come from the display metrics in adjustMediaSize; screenHeight
     * stays 0 until that runs and is the start value of the type 15 animation.
     */
    public int screenWidth;
    public int screenHeight;
    // 0：横屏，1：竖屏
    public int orientation;
    /**
     * Parsed from an ad item tag in isLoaded and used as the top margin of the single child.
     */
    public int marginTopOffset;



    /**
     * onCloseClick tells bindClickListeners how to end the ad: 1 releases resources, anything else
     * destroys the view.
     */
    public interface ChildViewCloseListener{
        public int onCloseClick(AdItem adData);
    }

    /**
     * No views exist yet; refreshView inflates and binds them.
     */
    public TemplateAdView(Context context, VideoAdViewImpl adView) {
        super(context, adView);

    }

    /**
     * Returns the cached layoutBuilder if present, otherwise builds one over rootView with the
     * same ids refreshView uses and caches it; rootView must already be inflated.
     */
    public AdLayout.LayoutBuilder getBuilder() {
        AdLayout.LayoutBuilder builder = layoutBuilder;
        if (builder != null) {
            return builder;
        }
        AdLayout.LayoutBuilder amb = new AdLayout.LayoutBuilder(rootView);
        amb.childView(R.id.dve);
        amb.visibility(R.id.x69);
        amb.marginStart(R.id.em0);
        amb.marginEnd(R.id.title_text);
        amb.height(R.id.t1x);
        layoutBuilder = amb;
        return amb;
    }

    @Override
    public void onClick() {
        // After the base click handling, types 19, 20 and 21 shrink ctaButton to a 25 dp square;
        // any exception, such as a null ctaButton, is swallowed.
        super.onClick();
        try {
            // 判断当前广告的类型
            if (adType == 19
                    || adType == 20
                    || adType == 21
            ) {
                // 点击后缩小关闭按钮
                int minSize = DensityUtil.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams params = ctaButton.getLayoutParams();
                params.width = minSize;
                params.height = minSize;
                ctaButton.setLayoutParams(params);
                Logger2.info(StringDecoder.decode(new byte[]{}, 144), StringDecoder2.signSalt(new byte[]{}, 84));

            }
        }catch (Exception e){}
    }


    public void setChildViewCloseListener(ChildViewCloseListener listener2) {
        this.closeListener2 = listener2;
    }


    /**
     * 加载到图片设置到view中
     */
    @Override
    public void setImageViewParams(Bitmap b) {
        // The bitmap is shown FIT_CENTER and centered, filling mediaView unless the square rule
        // below shrinks it.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(b);
        imageView.setId(R.id.ha);
        //设置控件大小
        int width = b.getWidth();
        int heigth = b.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Square bitmaps under 150 px keep their pixel size: 100x100 is drawn at 100x100, while
        // 200x200 fills the frame.
        if (width == heigth) {
            // 正方形的小图按原尺寸显示
            if (width < 150 || heigth < 150) {
                params.width = width;
                params.height = heigth;
            }
        }

        // Width over height, e.g. 1280x720 gives about 1.78; a zero width gives 0, which triggers
        // the 1.6 fallback below.
        float p = (float) width / (float) heigth;

        // Types outside 9 through 17 take the frame ratio from the bitmap; types 9 through 17 keep
        // the ratio they already have, and type 15 only gets 2 dp side and 4 dp top and bottom
        // padding plus a background.
        if (adType < 9 || adType > 17) {
            if (p == 0) {
                mediaView.setRatio(1.6f);
            } else {
                mediaView.setRatio(p);
            }
        } else {
            if (adType == 15) {
                int topHeight = DensityUtil.dpToPx(getContext(), 4);
                int leftHeight = DensityUtil.dpToPx(getContext(), 2);
                imageView.setPadding(leftHeight, topHeight, leftHeight, topHeight);
                imageView.setBackgroundResource(R.drawable.dqf);
            }
        }

        Logger2.info(StringDecoder.decode(new byte[]{}, 201), StringDecoder2.signSalt(new byte[]{}, 208) + adType + StringDecoder.decode(new byte[]{}, 183) + mediaView.getRatio());

        // For every type except 15, a mutable RGB_565 copy becomes adData's preview and is handed
        // to setupMedia, which adds its own layers before the image view below.
        if (adType != 15) {//15:对话框类型广告
            Bitmap tempblurBitmap = b.copy(Bitmap.Config.RGB_565, true);
            //设置到videoView中作为预览
            adData.setPreview(tempblurBitmap);
            setupMedia(mediaView, tempblurBitmap);
        }

        // Added after setupMedia's layers, so the FrameLayout draws this image above them.
        mediaView.addView(imageView, params);

        // 添加广告LOGO
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM|Gravity.RIGHT;

        // buttonRow is created fresh in each refreshView and a view can have only one parent, so
        // only one of setImageViewParams and setMediaViewParams can add it per refresh.
        mediaView.addView(buttonRow,params1);

        setGGLogo(buttonRow);//添加GG标签
    }

    /**
     * 加载到view到广告容器中
     */
    @Override
    public void setMediaViewParams(View mediaView) {

        // The parameter shadows the field, so this.mediaView is the frame and mediaView is the
        // media being added; the frame ratio is fixed at 1.6.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        float ratio = 1.6f;
        this.mediaView.setRatio(ratio);

        Logger2.info(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.signSalt(new byte[]{}, 173) + ratio);


        // adData.getBitmap() can be null, in which case setupMedia loads the image from its URL
        // instead.
        setupMedia(this.mediaView, adData.getBitmap());


        // Added after the preview layers so the media draws above them, with the logo row added
        // last on top.
        this.mediaView.addView(mediaView, params);

        // 添加广告LOGO
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        this.mediaView.addView(buttonRow,params1);

        setGGLogo(buttonRow);//添加GG标签

        // Dialog ads push the frame 44 dp further down and rebalance their header and image areas.
        if (adType == 15) {//对话框类型广告
            setDialog15TopLayoutParams(this.mediaView);
        }

    }

    @Override
    public void populateAd(AdView adManagerLog, String adAction) {
        super.populateAd(adManagerLog, adAction);
        // A positive interval delays showing the container by that many milliseconds; new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the UI thread.
        int closeDelay = getAdInterval(adItem);
        if (closeDelay > 0) {
            // 容器在一定时间后显示
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (containerLayout != null) {
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, closeDelay);
        } else {
            if (containerLayout != null) {
                containerLayout.setVisibility(View.VISIBLE);
            }
        }


        //对话框类型广告
        if (adType == 15) {
            // 添加动画设置
            Animator animator = ObjectAnimator.ofFloat(
                    rootView.findViewById(R.id.m4z),
                    StringDecoder.decode(new byte[]{}, 74),
                    screenHeight, 0);
            animator.setDuration(500);
            animator.start();
            pulseAnimator = animator;

        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(closeButton, StringDecoder.decode(new byte[]{}, 95), 1, (float) 0.8, 1);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(closeButton, StringDecoder.decode(new byte[]{}, 172), 1, (float) 0.8, 1);
            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
            set.setDuration(1000);
            set.play(firstAnimator).with(secondAnimator);
            set.start();
            pulseAnimator = set;
        }
    }


    @Override
    public boolean isLoaded() {


        // When the first tag is non-empty, a second tag is parsed as an int; a missing or
        // non-numeric value throws NumberFormatException.
        String adAnalyser2 = adItem.getTag(StringDecoder.decode(new byte[]{}, 193));
        if (!TextUtils.isEmpty(adAnalyser2)) {
            marginTopOffset = Integer.parseInt(adItem.getTag(StringDecoder.decode(new byte[]{}, 251)));
        }

        FrameLayout.LayoutParams params = null;

        // Two media types make this view wrap its content, every other type makes it fill its
        // parent; gravity is centered either way.
        if (adItem.getMediaType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 221))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else if (adItem.getMediaType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 99))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER;


        // Only when rootView is the single child and the offset is positive: the child is centered
        // horizontally and moved down by marginTopOffset pixels.
        if (getChildCount() == 1 && marginTopOffset > 0) {
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) (this.getChildAt(0).getLayoutParams());
            childParams.gravity = Gravity.CENTER_HORIZONTAL;
            childParams.topMargin = marginTopOffset;
        }

        //设置父布局的属性，主要是为了确保广告视图居中
        this.setLayoutParams(params);

        // Returns true whether or not any tag or media type matched.
        return true;
    }

    @Override
    public void releaseResources(int error) {
        super.releaseResources(error);
    }

    @Override
    public void refreshView() {
        //选择广告布局
        selectLayout();

        // Replaces any cached builder, so getBuilder afterwards returns this one, including the
        // buttonRow, marginEnd and height entries added below.
        AdLayout.LayoutBuilder amb = new AdLayout.LayoutBuilder(rootView);
        amb.childView(R.id.dve);
        amb.visibility(R.id.x69);
        amb.marginStart(R.id.em0);
        amb.marginEnd(R.id.title_text);
        amb.height(R.id.t1x);
        layoutBuilder = amb;

        //标题控件
        titleView = (TextView) rootView.findViewById(R.id.title_text);			// 标题
        ctaButton = rootView.findViewById(R.id.jei);
        containerLayout = (FrameLayout) rootView.findViewById(R.id.spg); // 广告容器
        mediaView = (RatioFrameLayout) rootView.findViewById(R.id.dve); // 中间显示主图
        descriptionView = (TextView) rootView.findViewById(R.id.t1x);			// 简介
        closeButton = (TextView) rootView.findViewById(R.id.em0);			// 下载按钮

        // 布局中没有按钮时，使用RippleButton中的按钮
        if (closeButton == null) {
            RippleButton btn = (RippleButton) rootView.findViewById(R.id.rke);

            closeButton = btn.getButtonView();
            closeButton.setId(R.id.em0);
            btn.setButtonColor(Color.parseColor(StringDecoder2.signSalt(new byte[]{}, 90)));
            btn.setRipplesColor(Color.parseColor(StringDecoder2.signSalt(new byte[]{}, 134)));
        }

        // Created on each refresh and filled by setGGLogo when the image or media view is
        // attached.
        buttonRow = new LinearLayout(getContext());// 广告LOGO
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.x69);

        View closeLayout = rootView.findViewById(R.id.p2p);
        ringView = rootView.findViewById(R.id.m4z);
        // childViews is the list getClickViewList returns; ringView and mediaView are always
        // added, closeLayout only when it exists and stays visible.
        childViews.add(ringView);
        childViews.add(mediaView);


        if (closeLayout != null) {
            // Types 10, 12 and 14 hide closeLayout and pull ringView up to the top; ringView's
            // params must be RelativeLayout params here.
            if (adType == 10 || adType == 12 || adType == 14) {
                closeLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) ringView.getLayoutParams();
                p.topMargin = 0;
                ringView.setLayoutParams(p);

            } else {

                childViews.add(closeLayout);

            }
        }


        //对话框类型广告
        if (adType == 15) {
            // For dialog ads the description is used as an icon URL: a non-empty value shows icon
            // fzp, registers it with the builder, and loads it into cachedBitmap and then the
            // icon; on failure the icon stays visible without an image.
            String iconUrl = adData.getDescription();

            if (!TextUtils.isEmpty(iconUrl)) {

                final ImageView iv = (ImageView) rootView.findViewById(R.id.fzp);
                iv.setVisibility(View.VISIBLE);//设置图标显示
                layoutBuilder.buttonRow(R.id.fzp);
                app.core.store.version.image.ImageLoader.getInstance().loadImage(getContext(), iconUrl, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {

                        if (iv != null) {
                            setBitmap(TemplateAdView.this, bitmap);
                            iv.setImageBitmap(getBitmap(TemplateAdView.this));
                        }

                    }

                    @Override
                    public void onFailed(String url, String error) {

                    }
                });

            }
        }


        // Title defaults to empty, while subtitle and label fall back to decoded default strings.
        String title = "";
        String description = "";
        String ctaText = "";

        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            description = adData.getSubtitle();
        } else {
            description = StringDecoder2.signSalt(new byte[]{}, 9);
        }
        if (!TextUtils.isEmpty(adData.getLabel())) {
            ctaText = adData.getLabel();
        } else {
            ctaText = StringDecoder2.signSalt(new byte[]{}, 115);
        }

        // Set title text
        if (titleView != null) {
            // titleView shows the subtitle (or its fallback), not adData.getTitle().
            if (!TextUtils.isEmpty(description)) {
                titleView.setText(description);
            }
            layoutBuilder.marginEnd(R.id.title_text);
        }

        // Set description text
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) { // 标题文字信息不为空的时候

            // Types 3 and 6 join subtitle, a decoded separator and title, so subtitle "A" and
            // title "B" give "A", separator, "B"; other types use the title, or the subtitle when
            // the title is empty.
            if ((adType == 3) || (adType == 6)) {
                title = description + StringDecoder.decode(new byte[]{}, 127) + title;

            } else {//其余的不用改动
                title = title.isEmpty() ? description : title;
            }

            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(title);


                layoutBuilder.height(R.id.t1x);
            }
        }

        // Set button action text
        if ((closeButton) != null) {
            // The action view is clickable, shows the label text, and is registered with the
            // builder by its id, which is em0 after the fallback above.
            childViews.add(closeButton);
            closeButton.setText(ctaText);

            layoutBuilder.height(closeButton.getId());
        }

        // Needs ctaButton to exist; applyButtonSize then hides containerLayout until the delayed
        // reveal below.
        bindClickListeners();

        applyButtonSize();

        // 设置适应的大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        adjustMediaSize(mediaView, params);

        // Dialog ads fill the height below the status bar, even in landscape.
        if (adType == 15) {
            //对话框类型广告
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = SystemUiSizes.getStatusBarHeight(getContext());
        } else {
            params.gravity = Gravity.CENTER;

            //处理竖屏竖边的间距
            if (orientation == 1) {

                try {
                    // In portrait, four decoded categories get 10 dp left and right margins; a
                    // null category throws inside the try and the margins stay unset.
                    String category = adItem.getCategory().toLowerCase();
                    if (TextUtils.equals(category, StringDecoder2.signSalt(new byte[]{}, 61))
                            || TextUtils.equals(category, StringDecoder2.signSalt(new byte[]{}, 130))
                            || TextUtils.equals(category, StringDecoder2.signSalt(new byte[]{}, 11))
                            || TextUtils.equals(category, StringDecoder2.signSalt(new byte[]{}, 161))
                    ) {
                        params.rightMargin = params.leftMargin = DensityUtil.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }


        // rootView becomes this view's child, which is the single child isLoaded checks.
        addView(rootView, params);


        // Same delayed reveal as in populateAd, undoing the INVISIBLE set by applyButtonSize.
        int closeDelay = getAdInterval(adItem);
        if (closeDelay > 0) {
            // 容器在一定时间后显示
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (containerLayout != null) {
                        containerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, closeDelay);
        } else {
            if (containerLayout != null) {
                containerLayout.setVisibility(View.VISIBLE);
            }
        }

        //对话框类型广告
        if (adType == 15) {
            // 添加动画设置
            Animator animator = ObjectAnimator.ofFloat(
                    rootView.findViewById(R.id.m4z),
                    StringDecoder.decode(new byte[]{}, 235),
                    screenHeight, 0);
            animator.setDuration(500);
            animator.start();
            pulseAnimator = animator;

        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(closeButton, StringDecoder.decode(new byte[]{}, 2), 1, (float) 0.8, 1);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(closeButton, StringDecoder.decode(new byte[]{}, 38), 1, (float) 0.8, 1);
            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
            set.setDuration(1000);
            set.play(firstAnimator).with(secondAnimator);
            set.start();
            pulseAnimator = set;
        }
    }


    /**
     * @return Returns a list of the interactive views used by this component.
     */
    public List<View> getClickViewList() {
        // Returns the childViews list itself, so callers see later additions.
        return childViews;
    }


    public TextView getButtonView() {
        return closeButton;
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    public RatioFrameLayout getMediaLayout() {
        return mediaView;
    }

    /**
     * 根据传进来的宽高比，自适应伸缩大小
     *
     * @param mediaLayout
     */
    public final void adjustMediaSize(final RatioFrameLayout mediaLayout, FrameLayout.LayoutParams params) {
        // Reads display metrics through a system service named by a decoded string; width greater
        // than height means landscape, so 1920x1080 is 0 and a square 1080x1080 screen counts as
        // portrait (1).
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder2.signSalt(new byte[]{}, 28));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        DisplayMetrics displayMetric = dm;

        screenWidth = displayMetric.widthPixels;
        screenHeight = displayMetric.heightPixels;

        if (screenWidth > screenHeight) {//横屏状态
            //横屏状态填充满整个屏幕
            Logger2.info(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 82));
            orientation = 0;
            ViewGroup.LayoutParams p = mediaLayout.getLayoutParams();
            // In landscape the media frame fills its parent's height before its width is worked
            // out below.
            p.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mediaLayout.setLayoutParams(p);

        } else {

            //竖屏状态
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 58));
            orientation = 1;

        }

        // The frame gets the same orientation value that setupMedia branches on.
        mediaLayout.setScreenOrientation(orientation);

        if (orientation == 0) {//横屏状态

            // The passed params, later used to add rootView, become wrap-width and fill-height in
            // landscape.
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) params;
            fp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            fp.height = FrameLayout.LayoutParams.MATCH_PARENT;


            Logger2.info(StringDecoder.decode(new byte[]{}, 42), StringDecoder2.signSalt(new byte[]{}, 244));
            // Reset so the new listener runs its three passes again.
            preDrawCount = 0;

            //如果是文字高于图片创意，在适屏的时候固定封面的宽度
            if (adType == 2 || adType == 5) {
                //封面
                View headImg = rootView.findViewById(R.id.lkx);
                if (headImg != null) {
                    ViewGroup.LayoutParams headImgParams = headImg.getLayoutParams();
                    headImgParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    headImg.setLayoutParams(headImgParams);
                }
            }


            // Returning false cancels the current draw, so each pass's new widths take effect
            // before a frame is shown.
            mediaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Once the count passes 1 the listener removes itself, but the rest of this
                    // call still runs and increments the count.
                    if (getPreDrawCount(TemplateAdView.this) > 1) {
                        // 已回调多次后移除监听
                        mediaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams ps = getRingView(TemplateAdView.this).getLayoutParams();
                    // 总宽度不超过根布局高度的90%
                    if (ps != null) {

                        // Needed ring width is its horizontal padding plus the media width, plus
                        // 20 dp more for types 9 through 17.
                        int paddingLeft = getRingView(TemplateAdView.this).getPaddingLeft();
                        int paddingRight = getRingView(TemplateAdView.this).getPaddingRight();
                        int playRingWidth = paddingLeft + paddingRight;
                        //广告图片
                        if (getAdType(TemplateAdView.this) < 9 || getAdType(TemplateAdView.this) > 17) {

                            playRingWidth += mediaLayout.getWidth();

                        } else {
                            playRingWidth += mediaLayout.getWidth() + DensityUtil.dpToPx(getContext(), 10) * 2;
                        }
                        // Cap is 90% of rootView's height: a height of 1000 gives 900.
                        int maxW = getRootView(TemplateAdView.this).getHeight() * 9 / 10;

                        ViewGroup.LayoutParams params = mediaLayout.getLayoutParams();
                        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 149), StringDecoder2.signSalt(new byte[]{}, 57) + playRingWidth + StringDecoder2.signSalt(new byte[]{}, 17) + mediaLayout.getHeight() + StringDecoder2.signSalt(new byte[]{}, 84) + mediaLayout.getRatio());
                        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 3) + playRingWidth + StringDecoder.decode(new byte[]{}, 90) + maxW);
                        // With maxW 900, paddings 20 and 20 and a media width of 600, the needed
                        // width is 640, so the media width becomes 900 - 40 = 860, its ratio 860
                        // over its height, and the ring width 900.
                        if (playRingWidth < maxW) {
                            // 小于最大值
                            //图片的宽度
                            int width = 0;

                            if (getAdType(TemplateAdView.this) < 9 || getAdType(TemplateAdView.this) > 17) {

                                width = maxW - paddingLeft - paddingRight;

                            } else {
                                width = maxW - paddingLeft - paddingRight - DensityUtil.dpToPx(getContext(), 10) * 2;

                            }
                            params.width = width;
                            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 214), StringDecoder2.signSalt(new byte[]{}, 20) + params.width);
                            mediaLayout.setRatio((float) (params.width) / (float) mediaLayout.getHeight());
                            mediaLayout.setLayoutParams(params);
                            playRingWidth = maxW;

                        } else {
                            // 大于最大值
                            float ratio = (float) mediaLayout.getWidth() / (float) mediaLayout.getHeight();//图片的真正实位宽高比


                            // 实际宽高比与设定值相差过大时，按设定值重算宽度
                            if ((mediaLayout.getRatio() != 0.0f)
                                    && (ratio > mediaLayout.getRatio() + 1.0f || ratio < mediaLayout.getRatio() - 1.0f)) {
                                Log.d(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 159) + mediaLayout.getRatio());
                                params.width = (int) (mediaLayout.getHeight() * mediaLayout.getRatio());

                                mediaLayout.setRatio(0.0f);
                                mediaLayout.setLayoutParams(params);

                                if (getAdType(TemplateAdView.this) < 9 || getAdType(TemplateAdView.this) > 17) {

                                    playRingWidth = params.width + paddingLeft + paddingRight;
                                } else {
                                    playRingWidth = (params.width + paddingLeft + paddingRight) + DensityUtil.dpToPx(getContext(), 10) * 2;
                                }

                            } else if (mediaLayout.getRatio() == 0.0f) {
                                //设置成默认1.6的宽度适配类型
                                Log.d(StringDecoder2.signSalt(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 240) + mediaLayout.getRatio());
                                params.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(params);
                                Log.d(StringDecoder2.signSalt(new byte[]{}, 9), StringDecoder2.signSalt(new byte[]{}, 201) + params.width + StringDecoder2.signSalt(new byte[]{}, 9) + params.height);

                                if (getAdType(TemplateAdView.this) < 9 || getAdType(TemplateAdView.this) > 17) {

                                    playRingWidth = params.width + paddingLeft + paddingRight;
                                } else {
                                    playRingWidth = (params.width + paddingLeft + paddingRight) + DensityUtil.dpToPx(getContext(), 10) * 2;
                                }

                            } else if (mediaLayout.getRatio() == 0.0f) {
                                //设置成默认1.6的宽度适配类型
                                Logger2.write(StringDecoder2.signSalt(new byte[]{}, 114), StringDecoder2.signSalt(new byte[]{}, 50) + mediaLayout.getRatio());
                                params.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(params);
                                Logger2.write(StringDecoder2.signSalt(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 176) + params.width + StringDecoder2.signSalt(new byte[]{}, 147) + params.height);
                                if (getAdType(TemplateAdView.this) < 9 || getAdType(TemplateAdView.this) > 17) {

                                    playRingWidth = params.width + paddingLeft + paddingRight;

                                } else {
                                    playRingWidth = (params.width + paddingLeft + paddingRight) + DensityUtil.dpToPx(getContext(), 10) * 2;
                                }

                            } else if (mediaLayout.getRatio() == 0.0f) {
                                //设置成默认1.6的宽度适配类型
                                Logger2.write(StringDecoder.decode(new byte[]{}, 43), StringDecoder2.signSalt(new byte[]{}, 64) + mediaLayout.getRatio());
                                params.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(params);
                                Logger2.write(StringDecoder2.signSalt(new byte[]{}, 190), StringDecoder2.signSalt(new byte[]{}, 145) + params.width + StringDecoder.decode(new byte[]{}, 63) + params.height);

                                if (getAdType(TemplateAdView.this) < 9 || getAdType(TemplateAdView.this) > 17) {

                                    playRingWidth = params.width + paddingLeft + paddingRight;
                                } else {
                                    playRingWidth = (params.width + paddingLeft + paddingRight) + DensityUtil.dpToPx(getContext(), 10) * 2;
                                }

                            }
                        }

                        // The ring takes the computed width and fills its parent's height; when no
                        // branch matched, the measured width from above is used.
                        ps.width = playRingWidth;
                        ps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        getRingView(TemplateAdView.this).setLayoutParams(ps);

                    }

                    // Runs on every pass, including the one that removed the listener.
                    incrementPreDrawCount(TemplateAdView.this);


                    return false;
                }
            });
        }

    }

    public static int getPreDrawCount(TemplateAdView view) {
        return view.preDrawCount;
    }

    public static int incrementPreDrawCount(TemplateAdView view) {
        // Post-increment: returns the count as it was before this call.
        return view.preDrawCount++;
    }

    public static View getRingView(TemplateAdView view) {
        return view.ringView;
    }

    public static View getRootView(TemplateAdView view) {
        return view.rootView;
    }

    /**
     * getAdData, getAdItem and getCurrentAdItem all return adItem.
     */
    public static AdItem getAdData(TemplateAdView view) {
        return view.adItem;
    }

    public static AdItem getAdItem(TemplateAdView view) {
        return view.adItem;
    }

    public static AdItem getCurrentAdItem(TemplateAdView view) {
        return view.adItem;
    }

    public static int getAdType(TemplateAdView view) {
        return view.adType;
    }

    public static ChildViewCloseListener getCloseListener(TemplateAdView view) {
        return view.closeListener2;
    }


    public static VideoAdViewImpl getAdView(TemplateAdView view) {
        // Returns adData, the VideoAdViewImpl passed to the base class.
        return view.adData;
    }

    public static FrameLayout getContainerLayout(TemplateAdView view) {
        return view.containerLayout;
    }

    public static Bitmap getBitmap(TemplateAdView view) {
        return view.cachedBitmap;
    }

    /**
     * Stores the bitmap in cachedBitmap and returns the same bitmap.
     */
    public static Bitmap setBitmap(TemplateAdView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
        return bitmap;
    }


    /**
     * 为adMediaLayout配置布局参数。该布局用于显示主图像或视频。
     */
    public final void setupMedia(final RatioFrameLayout adMediaLayout, Bitmap bitmap) {

        if (bitmap != null) {

            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();


            // Portrait branches on type and shape; landscape always adds the image and overlay
            // without changing the ratio.
            if (orientation == 1) {

                // Types 9 through 17 fill the frame with the image and overlay as they are.
                if (adType >= 9 && adType <= 17) {
                    adMediaLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView mGGTag = new ImageView(getContext());
                    mGGTag.setScaleType(ImageView.ScaleType.FIT_XY);
                    mGGTag.setImageResource(R.drawable.vhv);
                    adMediaLayout.addView(mGGTag, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));


                } else if ((bw / bh) < (1.6666666f)
                        || bw < 150
                        || bh < 150) {

                    Logger2.info(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 207) + 1.6666666f);
                    adMediaLayout.setRatio(1.6666666f);


                    ImageView iamgeView = createImageView(getContext(), bitmap);
                    iamgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    adMediaLayout.addView(iamgeView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));


                    ImageView mGGTag = new ImageView(getContext());
                    mGGTag.setScaleType(ImageView.ScaleType.FIT_XY);
                    mGGTag.setImageResource(R.drawable.vhv);
                    adMediaLayout.addView(mGGTag, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                }

            } else {
                adMediaLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView mGGTag = new ImageView(getContext());
                mGGTag.setScaleType(ImageView.ScaleType.FIT_XY);
                mGGTag.setImageResource(R.drawable.vhv);
                adMediaLayout.addView(mGGTag, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Without a bitmap, an empty image view and the overlay are added first so the layout
            // is complete while the image loads.
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                //先添加空的图片控件，加载完成后再设置图片
                final ImageView imageView = createImageView(getContext(), null);
                adMediaLayout.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView mGGTag = new ImageView(getContext());
                mGGTag.setScaleType(ImageView.ScaleType.FIT_XY);
                mGGTag.setImageResource(R.drawable.vhv);
                adMediaLayout.addView(mGGTag, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {

                        // A load that finishes after adItem was cleared does nothing.
                        if (getCurrentAdItem(TemplateAdView.this) == null) {
                            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 165));
                            return;
                        }

                        // A null bitmap sets a decoded background color; a real one becomes the
                        // preview and fills the placeholder.
                        if (bitmap == null) {
                            Logger2.info(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 49));
                            adMediaLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 193)));
                        } else {
                            Logger2.info(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 139));
                            getAdView(TemplateAdView.this).setPreview(bitmap);
                            imageView.setImageBitmap(bitmap);

                        }
                    }

                    @Override
                    public void onFailed(String url, String error) {
                        if (getAdItem(TemplateAdView.this) == null) {
                            Logger2.debug(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 5));
                            return;
                        }

                        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 89) + error);
                        adMediaLayout.setBackgroundColor(Color.parseColor(StringDecoder2.signSalt(new byte[]{}, 220)));
                    }
                });

            } else {
                // No URL at all leaves only a decoded background color.
                adMediaLayout.setBackgroundColor(Color.parseColor(StringDecoder2.signSalt(new byte[]{}, 147)));
            }
        }

        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 138), StringDecoder2.signSalt(new byte[]{}, 4));

    }


    /**
     * Gives ctaButton a square side by type: 19 is 11 dp, 20 and 23 are 15 dp, 21 is 20 dp, 22 is
     * 10 dp; other types keep its layout size.
     */
    public final void applyButtonSize() {
        // 根据广告类型调整按钮大小
        int changedHeight = 0;
        if (adType == 19) {
            changedHeight = DensityUtil.dpToPx(getContext(), 11);
            Logger2.info(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.signSalt(new byte[]{}, 122));
        } else if (adType == 20 ||
                adType == 23) {
            changedHeight = DensityUtil.dpToPx(getContext(), 15);
            Logger2.info(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 94));
        } else if (adType == 21) {
            changedHeight = DensityUtil.dpToPx(getContext(), 20);
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 221), StringDecoder2.signSalt(new byte[]{}, 155));
        } else if (adType == 22) {
            changedHeight = DensityUtil.dpToPx(getContext(), 10);
            Logger2.info(StringDecoder.decode(new byte[]{}, 160), StringDecoder2.signSalt(new byte[]{}, 114));
        } else {
            Logger2.info(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 93));
        }

        if (changedHeight > 0) {

            try {

                ViewGroup.LayoutParams params = ctaButton.getLayoutParams();
                params.width = changedHeight;
                params.height = changedHeight;
                ctaButton.setLayoutParams(params);
                // One decoded category right-aligns containerLayout; this needs a LinearLayout
                // parent, and a cast failure or a null category is caught and printed.
                String category = adItem.getCategory().toLowerCase();
                if (!TextUtils.isEmpty(category)) {
                    if (StringDecoder2.signSalt(new byte[]{}, 211).equals(category)) {
                        if (containerLayout != null) {
                            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
                            linearLayoutParams.gravity = Gravity.RIGHT;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Hidden for every type; refreshView and populateAd reveal it after the ad interval.
        if (containerLayout != null) {
            containerLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void selectLayout() {

        // Several types share a layout: 3 and 19 through 23 use hcc, and 11, 12 and 24 through 26
        // use dke.
        adType = adItem.getAdType();

        switch (adType) {
            case 1:
                layoutId = R.layout.be8;
                break;
            case 2:
                layoutId = R.layout.o1x;
                break;
            case 3:
                layoutId = R.layout.hcc;
                break;
            case 4:
                layoutId = R.layout.m5y;
                break;
            case 5:
                layoutId = R.layout.tre;
                break;
            case 6:
                layoutId = R.layout.nk_;
                break;
            case 7:
                layoutId = R.layout.l5n;
                break;
            case 8:
                layoutId = R.layout.cai;
                break;
            case 9:
            case 10:
                layoutId = R.layout.zg3;
                break;
            case 11:
            case 12:
                layoutId = R.layout.dke;
                break;
            case 13:
            case 14:
                layoutId = R.layout.h9s;
                break;
            case 15: // 对话框类型广告
                layoutId = R.layout.at8;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutId = R.layout.hcc;
                break;

            case 24:
            case 25:
            case 26:
                layoutId = R.layout.dke;
                break;

            // Unmapped types, including 16 through 18, are reported and become type 3 with its
            // layout, so later checks for 9 through 17 never see 16 or 17.
            default:
                // 未知类型时使用类型3的布局
                adItem.reportError(StringDecoder2.signSalt(new byte[]{}, 204), StringDecoder2.signSalt(new byte[]{}, 185));
                adType = 3;
                layoutId = R.layout.hcc;
        }

        // With a null parent the layout's root layout_ attributes are not applied; refreshView
        // adds rootView with its own params instead.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        // The decoded background color is applied unless the media type matches one of two decoded
        // values; a null media type throws here.
        if (!adItem.getMediaType().equalsIgnoreCase(StringDecoder2.signSalt(new byte[]{}, 235)) &&
                !adItem.getMediaType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 207))) {
            this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 2)));
        }


    }


    /**
     * @return Returns the call-to-action text message for this component.
     */
    @Override
    public String getCallToAction() {
        // Returns a fixed decoded string whatever the ad's label is.
        return StringDecoder2.signSalt(new byte[]{}, 105);
    }

    public final void bindClickListeners() {

        // ctaButton ends the ad: a listener returning 1 triggers releaseResources(0), any other
        // value or no listener triggers destroy.
        ctaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getCloseListener(TemplateAdView.this) != null) {

                    if (getCloseListener(TemplateAdView.this).onCloseClick(getAdData(TemplateAdView.this)) == 1) {
                        releaseResources(0);
                    } else {
                        destroy();

                    }

                } else {
                    destroy();
                }

            }
        });

        setDownloadListener(closeButton);

        // An empty listener consumes taps on this view so they don't reach views behind it.
        setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 空监听，拦截点击事件
                    }
                });

    }

    /**
     * 对话框类型广告（15）调整顶部与图片区域的布局参数
     *
     * @param contaienrLayout
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout contaienrLayout) {

        // Adds 44 dp to the frame's existing top margin, so a repeated call moves it further; the
        // frame's params must be RelativeLayout params.
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) contaienrLayout.getLayoutParams();
        topLayoutParams.topMargin = DensityUtil.dpToPx(getContext(), (float) 44) + topLayoutParams.topMargin;
        contaienrLayout.setLayoutParams(topLayoutParams);

        // Header b3b wraps its height with no weight, and image area xad fills the parent height
        // of their LinearLayout.
        RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(R.id.b3b);
        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        headLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        headLayoutParams.weight = 0f;
        headLayout.setLayoutParams(headLayoutParams);


        RelativeLayout adImageLayout = (RelativeLayout) rootView.findViewById(R.id.xad);
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) adImageLayout.getLayoutParams();
        imageLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        adImageLayout.setLayoutParams(imageLayoutParams);


    }

}
