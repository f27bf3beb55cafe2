/*
 * Builds a native ad card with a media area, title, description, call-to-action button, logo strip
 * and close icon. refreshView must run first, because it inflates the layout and assigns
 * mediaLayout, logoLayout and ctaButton, which the later hooks use without null checks.
 * setImageViewParams and setMediaViewParams fill mediaLayout through initViews. initViews shows a
 * given bitmap, loads the ad's image URL asynchronously, or falls back to a background color.
 * populateAd starts a looping animation on the button, and destroy recycles the bitmap held in
 * contentBitmap.
 */
package ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import app.Strings.Strings.Decoder.Cipher2.StringTable;
import app.Strings.Strings.Decoder.Cipher2.Strings;
import app.ad.agent.AdView;
import app.ad.agent.AdItem;
import app.video.ad.layout.VideoAdView;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.sdk.base.util.display.DensityUtil;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;

public class NativeAdCardView extends BaseAdView {
    public RelativeLayout containerLayout;
    public RatioFrameLayout mediaLayout;
    public TextView ctaButton;
    public LinearLayout logoLayout;
    public ViewGroup rootLayout;
    /**
     * Card height in dp, shared by every instance because it is static. isLoaded uses it for the
     * view height and refreshView uses it to derive the media width.
     */
    public static int imageSize=100;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * async loader. destroy recycles it.
     */
    public Bitmap contentBitmap;

    static {
        Strings.decode(new byte[]{}, 36);
    }

    public NativeAdCardView(Context context, VideoAdViewImpl videoAdViewImpl) {
        super(context, videoAdViewImpl);
    }


    @Override
    public void setDownloadListener(TextView appOpenBtnTv) {
        // The TextView argument is not used. The method only installs an anonymous VideoAdData
        // with no overrides on adData.
        adData.setImpl(new VideoAdView.VideoAdData() {});
    }

    @Override
    public void setImageViewParams(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bm);
        imageView.setId(R.id.ha);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Only a square image under 150 px per side keeps its own pixel size, centered. For
        // example, 120x120 becomes 120 by 120, while 120x200 and 200x200 stay MATCH_PARENT.
        if (width == height && (width < 150 || height < 150)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // The copy has no alpha channel and uses 16 bits per pixel. destroy recycles this copy,
        // not the caller's bitmap. Because it is non-null, initViews takes its direct-bitmap
        // branch.
        contentBitmap = bm.copy(Bitmap.Config.RGB_565, true);
        initViews(mediaLayout,contentBitmap);
        // FrameLayout draws later children on top, so this centered image sits above the image and
        // overlay that initViews has just added.
        mediaLayout.addView(imageView, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bitmap may be null. In that case initViews falls back to the image URL before the
        // media view is stacked on top.
        Bitmap bm = adData.getBitmap();
        initViews(mediaLayout,bm);
        mediaLayout.addView(view, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void populateAd(AdView nativeAd, String data) {
        super.populateAd(nativeAd, data);
        AnimatorSet animatorSet = new AnimatorSet();
        // The 13 keyframes swing the button between +15 and -15 six times per cycle. The property
        // name comes from the string table.
        ObjectAnimator jelloAnim = ObjectAnimator.ofFloat(ctaButton, Strings.decode(new byte[]{}, 213), 0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        jelloAnim.setRepeatCount(ObjectAnimator.INFINITE);
        // Duration set on the AnimatorSet applies to its child, so each swing cycle lasts 1000 ms
        // and repeats forever. Keeping it in pulseAnimator leaves the running animator reachable
        // from the base class field.
        animatorSet.setDuration(1000).play(jelloAnim);
        this.pulseAnimator = animatorSet;
        animatorSet.start();
    }

    @Override
    public boolean isLoaded() {
        // Full width by imageSize dp. For example, 100 dp at density 2.0 is 200 px high. The
        // method then always reports true.
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), imageSize)));
        return true;
    }

    /**
     * Has three outcomes. A non-null bitmap shows immediately under the overlay drawable. A null
     * bitmap with a non-empty URL adds an empty image under the overlay and loads it later. No URL
     * at all only sets a background color.
     */
    public final void initViews(FrameLayout rl,Bitmap bm) {
        String data = null;
        if(bm != null){
            ImageView imageView = createImageView(getContext(), bm);
            LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl.addView(imageView,layoutParams2);
            ImageView bgImageView = new ImageView(getContext());
            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImageView.setImageResource(R.drawable.vhv);
            LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl.addView(bgImageView,layoutParams);
        }else {
            data = getImageUrl();
            if(!TextUtils.isEmpty(data)){
                ImageView imageView = createImageView(getContext(), null);
                LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl.addView(imageView,layoutParams2);

                ImageView bgImageView = new ImageView(getContext());
                bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bgImageView.setImageResource(R.drawable.vhv);
                LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl.addView(bgImageView,layoutParams);

                // The callback captures rl and imageView from this call. A result arriving after
                // adItem has been cleared is ignored.
                loadImage(data, new ImageListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (getAdItemOrNull(NativeAdCardView.this) == null) {
                            Logger2.debug(StringTable.decode(new byte[]{}, 3), Strings.decode(new byte[]{}, 58));
                            return;
                        }

                        // A successful load with no bitmap is treated like a failure and gets a
                        // plain background color.
                        if (bitmap == null) {
                            Logger2.info(StringTable.decode(new byte[]{}, 17), Strings.decode(new byte[]{}, 77));
                            rl.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 1)));
                            return;
                        }
                        Logger2.info(Strings.decode(new byte[]{}, 96), Strings.decode(new byte[]{}, 106));
                        // Storing the loaded bitmap in contentBitmap lets destroy recycle it
                        // later.
                        setContentBitmap(NativeAdCardView.this, bitmap);
                        imageView.setImageBitmap(getContentBitmap(NativeAdCardView.this));
                    }

                    @Override
                    public void onFailed(String imageUrl, String errorMessage) {
                        if (getAdItem(NativeAdCardView.this) == null) {
                            Logger2.debug(Strings.decode(new byte[]{}, 112), Strings.decode(new byte[]{}, 130));
                            return;
                        }
                        Logger2.info(Strings.decode(new byte[]{}, 145), Strings.decode(new byte[]{}, 49) + errorMessage);
                        rl.setBackgroundColor(Color.parseColor(Strings.decode(new byte[]{}, 138)));
                    }
                });
            }else {
                rl.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 101)));
            }
        }
        Logger2.info(StringTable.decode(new byte[]{}, 147), Strings.decode(new byte[]{}, 237));
    }

    @Override
    public void refreshView() {
        // The layout is inflated with no parent. It is then added with its own parameters, full
        // width and anchored to the bottom of this frame.
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ise, null);
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.gravity = Gravity.BOTTOM;
        addView(rootLayout, rl);

        containerLayout = (RelativeLayout) findViewById(R.id.m4z);

        ctaButton = (TextView) findViewById(R.id.em0);
        TextView titleTv = (TextView) findViewById(R.id.title_text);
        TextView descTv = (TextView) findViewById(R.id.t1x);
        mediaLayout = (RatioFrameLayout) findViewById(R.id.dve);
        ImageView closeIv = (ImageView) findViewById(R.id.jei);

        // The logo strip is created in code and given an id so that setLogoContainerId below can
        // refer to it. It sits at the container's bottom-right corner.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.x69);
        RelativeLayout.LayoutParams mvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mvLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerLayout.addView(logoLayout, mvLp);

        // The builder records which child ids play the CTA, media, logo, title and description
        // roles. It is kept in layoutBuilder.
        AdLayout.LayoutBuilder builder = new AdLayout.LayoutBuilder(rootLayout);
        builder.setCallToActionId(R.id.em0);
        builder.setMediaViewId(R.id.dve);
        builder.setLogoContainerId(R.id.x69);
        builder.setTitleId(R.id.title_text);
        builder.setDescriptionId(R.id.t1x);
        this.layoutBuilder = builder;

        // media area width follows a 16:9 ratio of the card height
        ViewGroup.LayoutParams lp = mediaLayout.getLayoutParams();
        // At 100 dp and density 3.0 this is 300 * 16 / 9 = 533 px. Multiplying before the integer
        // division keeps the fraction from being truncated early.
        lp.width = DensityUtil.dpToPx(getContext(), imageSize) * 16 / 9;
        mediaLayout.setLayoutParams(lp);

        // Only these four views go into the inherited childViews list. The description, close icon
        // and logo strip are left out.
        childViews.add(containerLayout);
        childViews.add(mediaLayout);
        childViews.add(ctaButton);
        childViews.add(titleTv);

        String headline = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            headline = adData.getDescription();
        }
        if (!TextUtils.isEmpty(headline)) {
            descTv.setText(headline);
        } else {
            // INVISIBLE keeps the description's space in the layout, unlike GONE.
            descTv.setVisibility(View.INVISIBLE);
        }

        // The ad's subtitle becomes the button label. A fixed string from the table is used when
        // the subtitle is empty.
        String ctaText = adData.getSubtitle();
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton.setText(ctaText);
        } else {
            ctaButton.setText(Strings.decode(new byte[]{}, 62));
        }

        String title = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText(StringTable.decode(new byte[]{}, 179));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs the same teardown as destroy, including recycling contentBitmap.
                destroy();
            }
        });

        // This runs last, after ctaButton has been looked up.
        this.setDownloadListener(ctaButton);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The check prevents recycling twice. Nulling the field makes a repeated destroy call a
        // no-op for the bitmap.
        if(contentBitmap!=null && !contentBitmap.isRecycled()){
            contentBitmap.recycle();
            contentBitmap=null;
        }
    }
    /**
     * Static accessors that take the view explicitly. The anonymous ImageListener uses them to
     * read and write this view's fields.
     */
    public static Bitmap getContentBitmap(NativeAdCardView view){
        return view.contentBitmap;
    }
    public static Bitmap setContentBitmap(NativeAdCardView view, Bitmap bitmap){
        view.contentBitmap=bitmap;
        return bitmap;
    }
    /**
     * Both this and getAdItemOrNull return the inherited adItem. onFailed calls this one and
     * onLoaded calls the other.
     */
    public static AdItem getAdItem(NativeAdCardView view) {
        return view.adItem;
    }
    public static AdItem getAdItemOrNull(NativeAdCardView view){
        return view.adItem;
    }

    @Override
    public String getCallToAction() {
        // Returns a fixed string from the table whatever the ad data holds.
        return StringTable.decode(new byte[]{}, 188);
    }
}
