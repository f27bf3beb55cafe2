/*
 * Builds and sizes a native image ad inside a frame layout. refreshView picks a layout through
 * resolveLayout, reads the screen size, inflates the layout, binds the title, description,
 * call-to-action and an optional cover image, and hides the close button; populateAd later shows
 * that button, either at once or after the ad's interval. isLoaded reads the ad's width and
 * margins, fits them to the screen size that refreshView stored, scales text and buttons for each
 * layout type and writes the final geometry back to the ad item. setImageViewParams and
 * setMediaViewParams fill mediaView through layoutCover with a background before adding the ad
 * content on top, and destroy recycles the background bitmap held in blurredBitmap.
 */
package sdk.ads.nativead.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import app.sdk.base.util.display.DensityUtil;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class NativeImageAdView extends BaseAdView {

    /**
     * 根布局
     */
    public ViewGroup contentContainer;
    /**
     * 标题
     */
    public TextView titleView;
    /**
     * 图片
     */
    public ImageView coverImageView;
    /**
     * 描述
     */
    public TextView descriptionView;
    /**
     * 操作按钮
     */
    public TextView descView;
    /**
     * 封面媒体控件
     */
    public RatioFrameLayout mediaView;
    /**
     * 底部布局，用于放置广告标识
     */
    public LinearLayout bottomLayout;
    /**
     * 关闭
     */
    public ImageView closeButton;

    /**
     * Pixel geometry of the ad. isLoaded sets it; layout type 1 resets it to the full screen.
     */
    public int width;
    public int height;
    public int topMargin;
    public int leftMargin;
    /**
     * Screen size in pixels, filled by refreshView. isLoaded compares against it, so refreshView
     * must run first; otherwise both are zero, and any positive top margin makes isLoaded remove
     * the ad.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Background bitmap of mediaView: an RGB_565 copy made in setImageViewParams, or the cover
     * downloaded in layoutCover. destroy recycles it.
     */
    public Bitmap blurredBitmap;

    /**
     * 不同样式的类型
     */
    public int layoutType;

    /**
     * 样式
     */
    public int layoutId;


    public NativeImageAdView(Context context, VideoAdViewImpl callback) {
        super(context, callback);
    }

    @Override
    public String getCallToAction() {
        // The call-to-action label is a fixed decoded constant and does not come from the ad data.
        return StringDecoder2.decode(new byte[]{}, 247);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // This view shows the ad's own bitmap. It is added after the background, so it draws above
        // the cover and its overlay.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ha);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        // Bitmaps under 150 px on either side keep their natural size, centred, so they are not
        // blown up. For example, 120x400 stays 120x400, while 300x200 fills the parent and
        // FIT_CENTER keeps its aspect ratio.
        if (w < 150f || h < 150f) {
            // 小图，按原尺寸显示即可
            imageParams.width = w;
            imageParams.height = h;
        }

        Logger2.info(StringDecoder.decode(new byte[]{}, 237),
                StringDecoder.decode(new byte[]{}, 24) + layoutType + StringDecoder.decode(new byte[]{}, 145) + mediaView.getRatio());

        // A new mutable copy becomes the background. destroy therefore recycles the copy and never
        // the bitmap passed in.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        blurredBitmap = copy;
        // The background must be added before the ad image, because a FrameLayout draws its
        // children in the order they were added.
        layoutCover(mediaView, blurredBitmap); // 有图片则铺满显示，否则加载封面图或用纯色背景
        mediaView.addView(imageView, imageParams);
        setGGLogo(bottomLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Full width, natural height, centred vertically inside mediaView.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaParams.gravity = Gravity.CENTER;
        // 绑定位图
        layoutCover(this.mediaView, adData.getBitmap()); // 显示封面图
        this.mediaView.addView(mediaView, mediaParams);
        setGGLogo(bottomLayout);
    }

    @Override
    public void populateAd(final AdView adItem, String errorCode) {
        // The interval below is read from the field this.adItem, not from the parameter of the
        // same name, so it must come after the super call.
        super.populateAd(adItem, errorCode);

        // The delay is in milliseconds. For example, 3000 reveals the close button after three
        // seconds, and 0 or a negative value reveals it at once.
        int delayClose = getAdInterval(this.adItem);
        if (delayClose > 0) {
            // new Handler() binds to the looper of the calling thread, so populateAd must run on a
            // thread that has one, normally the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delayClose);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills container with a background. A bitmap is centre-cropped under an overlay drawable.
     * Without one, the cover URL is loaded into a placeholder under the same overlay. If there is
     * no URL or the load fails, the container gets a solid colour instead.
     */
    public final void layoutCover(final RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            // CENTER_CROP fills the whole container and trims the edges that overflow, so no
            // letterbox bars appear.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The overlay drawable is stretched over the cover with FIT_XY and sits above it
            // because it is added second.
            ImageView backImageView = new ImageView(getContext());
            backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            backImageView.setImageResource(R.drawable.vhv);
            container.addView(backImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            String coverUrl = getImageUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                // The placeholder and overlay are added right away, so their stacking order is
                // fixed. A later download only sets the placeholder's bitmap.
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);

                ImageView backImageView = new ImageView(getContext());
                backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                backImageView.setImageResource(R.drawable.vhv);
                container.addView(backImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(coverUrl, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {

                        // Results that arrive once adItem is null are dropped without touching any
                        // view.
                        if (adItem == null) {
                            Logger2.debug(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 118));
                            return;
                        }
                        // A null bitmap is handled like a failure and gets a solid colour.
                        if (bitmap == null) { // 失败时不回传图片
                            Logger2.info(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 1));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 250)));
                            return;
                        }
                        Logger2.info(StringDecoder2.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 149));
                        // The downloaded cover replaces blurredBitmap, so destroy recycles this
                        // bitmap. No earlier value is recycled here.
                        blurredBitmap = bitmap;
                        imageView.setImageBitmap(blurredBitmap);
                    }

                    @Override
                    public void onFailed(String url, String errMsg) {
                        if (adItem == null) {
                            Logger2.debug(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 28));
                            return;
                        }
                        Logger2.info(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 133) + errMsg);
                        container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 41)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a plain colour is used.
                container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 230))); // 没有背景图，显示纯色背景
            }
        }
        Logger2.info(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 173));
    }



    /**
     * Returns true once the geometry is applied. The three values are parsed as integers, so a
     * missing or non-numeric one throws, is reported in the catch block, and gives false.
     */
    @Override
    public boolean isLoaded() {
        try {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 157) + adItem.getAdId());
            width = Integer.parseInt(adItem.getString(StringDecoder.decode(new byte[]{}, 158)));
            leftMargin = Integer.parseInt(adItem.getString(StringDecoder.decode(new byte[]{}, 118)));
            int top = Integer.parseInt(adItem.getString(StringDecoder.decode(new byte[]{}, 111)));
            topMargin = top;

            // Fits the square to the height left below the top margin and centres it again. For
            // example, with a 1080x1920 screen, top 1500 and width 600, the sum 2100 is too tall,
            // so width becomes 420 and leftMargin becomes (1080-420)/2 = 330. A top margin equal
            // to screenHeight gives width 0.
            if (width + topMargin > screenHeight && topMargin <= screenHeight) {
                width = screenHeight - topMargin;
                leftMargin = (screenWidth - width) / 2;
            } else if (topMargin > screenHeight) { // 如果都超出屏幕，则删除广告
                // The top edge is below the screen, so the ad is reported and marked as not
                // loaded.
                adItem.report(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 92), "", "");
                isLoaded = false;
                return false;
            }
            // The ad is square by default. Type 3 changes the height below, and type 1 replaces
            // both sides.
            height = width;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
            if (layoutType > 3 && layoutType < 7) {
                // 按广告尺寸缩放操作按钮和文字
                ViewGroup.LayoutParams ctaParams = descView.getLayoutParams();
                int ctaWidth = ctaParams.width;
                int ctaHeight = ctaParams.height;
                if (layoutType == 4) {
                    // The button is 3/7 of the ad width with a 9:4 shape. For example, width 420
                    // gives 180x80.
                    ctaWidth = width * 3 / 7;
                    ctaHeight = ctaWidth * 4 / 9;
                } else if (layoutType == 5) {
                    // Type 5 changes only the height, to one sixth of the ad height, and keeps the
                    // width from the layout.
                    ctaHeight = height / 6;
                } else if (layoutType == 6) {
                    try {
                        // This cast works only if mediaView sits in a RelativeLayout. A failure is
                        // caught here, so the rest of the sizing still runs.
                        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                        mediaParams.topMargin = height / 20;
                        mediaView.setLayoutParams(mediaParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ctaWidth = width * 3 / 7;
                    ctaHeight = ctaWidth * 4 / 9;
                }
                // The button height only ever shrinks to the computed value, but the width is
                // always replaced.
                if (ctaParams.height > ctaHeight) {
                    ctaParams.height = ctaHeight;
                }
                ctaParams.width = ctaWidth;
                // Text is sized at 2/5 of the button height, converted from px to sp. For example,
                // an 80 px button gives 32 px. The button text is capped at 18 sp, the description
                // is not capped, and the title is 5 sp larger.
                float textSize = DensityUtil.px2sp(getContext(), ctaParams.height * 2 / 5);
                descView.setTextSize(textSize > 18.0F ? 18.0F : textSize);
                descView.setLayoutParams(ctaParams);
                descriptionView.setTextSize(textSize);
                TextView titleText = (TextView) contentContainer.findViewById(R.id.title_text);
                if (titleText != null) {
                    titleText.setTextSize(textSize + 5.0F);
                }
            } else if (layoutType == 1) {
                // 全屏
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                params.leftMargin = 0;
                // The fields are reset as well, so the geometry written back to adItem reports the
                // full screen and not the parsed values.
                width = screenWidth;
                height = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                // 1.7777778 is 16/9, a widescreen ratio for the media area.
                mediaView.setRatio(1.7777778F);
            } else if (layoutType == 3) {
                // The height becomes 3/4 of the width. For example, width 720 gives 540, with a 40
                // px title and 33 px description, all scaled against a 720 px base.
                params.height = height = params.width * 3 / 4;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 40 / 720);
                }
                if (descriptionView != null) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 33 / 720);
                }
                if (descView != null) {
                    ViewGroup.LayoutParams ctaParams = descView.getLayoutParams();
                    ctaParams.width = width / 2;
                    // The button is half the ad width and width*110/598 tall. For example, width
                    // 598 gives 299x110, and its text is 40 % of that height in sp.
                    ctaParams.height = width * 110 / 598;
                    descView.setTextSize(DensityUtil.px2sp(getContext(), width * 110.0F / 598.0F) * 4 / 10);
                    descView.setLayoutParams(ctaParams);
                }
                ImageView borderView = (ImageView) contentContainer.findViewById(R.id.my9);
                // Glide loads the border drawable resource into the view with id my9.
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(borderView);
            } else if (layoutType != 2) {
                // This branch covers type 0, which is every value that resolveLayout does not map.
                // The icon gets side width*54/720; for example, 720 gives 54 px.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 30 / 720);
                }
                if (descriptionView != null) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 33 / 720);
                }
                if (coverImageView != null) {
                    ViewGroup.LayoutParams coverParams = coverImageView.getLayoutParams();
                    coverParams.height = coverParams.width = width * 18 * 3 / 720;
                    coverImageView.setLayoutParams(coverParams);
                }
                if (descView != null) {
                    ViewGroup.LayoutParams ctaParams = descView.getLayoutParams();
                    ctaParams.width = width / 2;
                    ctaParams.height = width * 110 / 598;
                    descView.setTextSize(DensityUtil.px2sp(getContext(), width * 110.0F / 598.0F) * 4 / 10);
                    descView.setLayoutParams(ctaParams);
                }
                ImageView borderView = (ImageView) contentContainer.findViewById(R.id.my9);
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(borderView);
            }
            // The final geometry is applied to this view and stored in adItem as strings.
            setLayoutParams(params);
            adItem.put(StringDecoder.decode(new byte[]{}, 232), "" + width);
            adItem.put(StringDecoder2.decode(new byte[]{}, 93), "" + height);
            adItem.put(StringDecoder.decode(new byte[]{}, 56), "" + leftMargin);
            adItem.put(StringDecoder2.decode(new byte[]{}, 250), "" + topMargin);
            return true;
        } catch (final Exception e) {
            // Any parsing or layout exception ends here, is reported and logged, and makes the
            // result false.
            adItem.report(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 65), "", "");
            Logger2.error(StringDecoder.decode(new byte[]{}, 208),
                    StringDecoder.decode(new byte[]{}, 5) + adItem.getAdId() + StringDecoder.decode(new byte[]{}, 202), e);
            return false;
        }
    }

    @Override
    public void refreshView() {
        // resolveLayout must run first, because the inflate below needs layoutId.
        resolveLayout();

        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder2.decode(new byte[]{}, 43));
        DisplayMetrics metric = new DisplayMetrics();
        // These are the pixel metrics of the default display, kept for isLoaded.
        wm.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflating with a null parent ignores the root's own layout params. The container is
        // added later with MATCH_PARENT.
        contentContainer = (ViewGroup) mInflater.inflate(layoutId, null);

        // closeButton and mediaView are used without null checks, so every layout must contain
        // them. The other views are checked before use.
        closeButton = contentContainer.findViewById(R.id.jei);
        mediaView = contentContainer.findViewById(R.id.dve);
        descriptionView = contentContainer.findViewById(R.id.t1x);
        descView = contentContainer.findViewById(R.id.em0);
        coverImageView = contentContainer.findViewById(R.id.fzp);
        titleView = contentContainer.findViewById(R.id.title_text);
        bottomLayout = contentContainer.findViewById(R.id.x69);
        View viewClickZone = contentContainer.findViewById(R.id.m4z);

        // The builder records the ids of the bound views. Each setter below runs only when its
        // view exists.
        AdLayout.LayoutBuilder mLayout = new AdLayout.LayoutBuilder(contentContainer);
        mLayout.setMediaView(R.id.dve);
        mLayout.setBottomLayout(R.id.x69);
        this.layoutBuilder = mLayout;

        if (coverImageView != null) {
            mLayout.setCoverImage(coverImageView.getId());
        }

        mediaView.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The click zone, the media view and, further down, the call-to-action are collected in
        // childViews.
        childViews.add(viewClickZone);
        childViews.add(mediaView);

        // 封面图
        if (coverImageView != null && !TextUtils.isEmpty(adData.getDescription())) {
            // The description string is passed as the image address for the cover. A loaded bitmap
            // is also kept in cachedBitmap, and failures leave the cover empty.
            loadImage(adData.getDescription(), new ImageListener() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    if (adItem == null) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 147));
                        return;
                    }
                    coverImageView.setImageBitmap((NativeImageAdView.this.cachedBitmap = bitmap));
                }

                @Override
                public void onFailed(String url, String errMsg) {

                }
            });
        }


        String descriptionText="";
        // A decoded default is used when the ad has no title.
        String titleStr = StringDecoder.decode(new byte[]{}, 213);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleStr = adData.getTitle();
        }
        String descStr = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            descStr = adData.getDescription();
        }
        // A decoded default action text is used when the ad has no subtitle.
        String actionStr = StringDecoder.decode(new byte[]{}, 15);
        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            actionStr = adData.getSubtitle();
        }

        if (titleView != null) {
            titleView.setText(titleStr);
            layoutBuilder.setTitle(titleView.getId());
        }
        if (!TextUtils.isEmpty(descStr) || !TextUtils.isEmpty(titleStr)) {
            // The description view shows the description, or the title when the description is
            // empty.
            descriptionText = TextUtils.isEmpty(descStr) ? titleStr : descStr;
            if (descriptionView != null) {
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(descriptionText);
                layoutBuilder.setDescription(descriptionView.getId());
            }
        }
        if (descView != null) {
            childViews.add(descView);
            descView.setText(actionStr);
            layoutBuilder.setCta(R.id.em0);
        }
        // The close button stays invisible until populateAd reveals it.
        closeButton.setVisibility(INVISIBLE);
        addCloseButton();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The inflated layout fills this view, centred.
        this.addView(contentContainer, params);
    }

    @Override
    public void destroy() {
        // The base class is torn down first. The background bitmap is then recycled once, and the
        // isRecycled check plus nulling the field stop a second recycle.
        Logger2.debug(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 41) + adItem.getAdId());
        super.destroy();
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    public final void addCloseButton() {

        // This empty listener makes the root clickable, so it takes taps on the ad's blank areas.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping close destroys the ad view.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });
        // Only the call-to-action view gets the download listener.
        if (descView != null) {
            setDownloadListener(descView);
        }
    }



    /**
     * 解析布局控件，来控制多套布局
     */
    public final void resolveLayout() {
        // Maps layout types 1 to 6 to their layouts. Any other value, such as 0 or 9, falls back
        // to type 0 and the default layout. adItem must be set before refreshView calls this.
        int lType = adItem.getLayoutType();
        switch (lType) {
            case 1:
                layoutType = lType;
                layoutId = R.layout.tq3;
                break;
            case 2:
                layoutType = lType;
                layoutId = R.layout.ums;
                break;
            case 3:
                layoutType = lType;
                layoutId = R.layout.ihk;
                break;
            case 4:
                layoutType = lType;
                layoutId = R.layout.jbv;
                break;
            case 5:
                layoutType = lType;
                layoutId = R.layout.ofe;
                break;
            case 6:
                layoutType = lType;
                layoutId = R.layout.lk7;
                break;
            default:
                layoutType = 0;
                layoutId = R.layout.bj4;
                break;
        }
    }
}
