/*
 * Builds a feed ad card: refreshView inflates the main layout and a separate content layout, binds
 * the ad's title, description and subtitle text and preview icon, and adds the card to this view.
 * setImageViewParams and setMediaViewParams then fill videoLayout with a bitmap or a media view.
 * Both use videoLayout and mediaImage, which only refreshView assigns, so refreshView must run
 * first. Background layers come from a copy of the given bitmap, or else from an image URL loaded
 * asynchronously. destroy recycles whichever background bitmap the view still holds.
 */
package ads.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import app.sdk.base.util.common.Logger2;
import app.core.store.version.image.ImageLoader.ImageListener;
import app.video.ad.layout.AdLayout;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class FeedAdView extends BaseAdView {
    private View            adView;
    private ImageView       iconImg;
    private ImageView       contentImg;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * loader callback; destroy recycles it.
     */
    private Bitmap          backgroundBitmap;
    private RatioFrameLayout videoLayout;
    private ImageView       mediaImage;
    /**
     * Inflated on its own and never attached to adView here; callers reach it through
     * getBottomView.
     */
    private RelativeLayout  contentLayout;

    private static final String TAG = FeedAdView.class.getSimpleName();

    private View.OnClickListener onClickListener;

    public FeedAdView(Context context, VideoAdViewImpl videoAdViewImpl) {
        super(context, videoAdViewImpl);
    }


    /**
     * Returns null until refreshView has run.
     */
    public RelativeLayout getBottomView() {
        return contentLayout;
    }

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        // Children are stacked in videoLayout as the cropped background, then the overlay
        // drawable, then this centered image, so each later view draws over the earlier ones.
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ha);
        mediaImage.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // small images keep their own size instead of filling the container
        if (width < 150.0F || height < 150.0F) {
            params.width = width;
            params.height = height;
        }
        // Copying gives this view its own mutable bitmap, which destroy can recycle without
        // touching the bitmap passed in.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackgroundViews(videoLayout,backgroundBitmap);
        videoLayout.addView(imageView, params);
    }


    /**
     * With a bitmap, it is drawn center-cropped under the vhv overlay. Otherwise the same two
     * layers are added with an empty image, which is filled once the ad's image URL loads. With no
     * URL at all, only a solid color is set.
     */
    private void addBackgroundViews(RatioFrameLayout videoLayout, Bitmap tmpBg) {
        if (tmpBg != null) {
            int w = tmpBg.getWidth();
            int h = tmpBg.getHeight();
            final ImageView bgImageView = createImageView(getContext(), tmpBg);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoLayout.addView(bgImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.vhv);
            videoLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // Starts empty; onLoaded sets its bitmap later.
                final ImageView bgImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutBg = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutBg.gravity = Gravity.CENTER;
                videoLayout.addView(bgImageView, layoutBg);
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.vhv);
                videoLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Both callbacks only log and return when adItem is null. A null bitmap or a
                // failure falls back to a solid background color on videoLayout instead of an
                // image.
                loadImage(bgUrl, new ImageListener() {
                    @Override
                    public void onLoaded(String adId, Bitmap bgBitmap) {
                        if (null == adItem) {
                            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 87), StringDecoder2.signSalt(new byte[]{}, 116));
                            return;
                        }
                        if (bgBitmap == null) {
                            Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 97));
                            videoLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 194)));
                           return;
                        }
                        Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 69));
                        // Storing it in the field lets destroy recycle the loaded bitmap too.
                        backgroundBitmap = bgBitmap;
                        bgImageView.setImageBitmap(backgroundBitmap);
                    }

                    @Override
                    public void onFailed(String adId, String reason) {
                        if (null == adItem) {
                            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 104), StringDecoder2.signSalt(new byte[]{}, 40));
                            return;
                        }
                        Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 200) + reason);
                        videoLayout.setBackgroundColor(Color.parseColor(StringDecoder2.signSalt(new byte[]{}, 236)));
                    }
                });
            }else {
                videoLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 236)));
            }
        }
        // Reached on every branch, including before any asynchronous load completes.
        Logger2.info(TAG,StringDecoder2.signSalt(new byte[]{}, 177));
    }


    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the container. When the description is non-empty, Glide treats it
        // as an image source for mediaImage.
        videoLayout.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(adData.getDescription())) {
            Glide.with(mediaView.getContext()).load(adData.getDescription()).into(mediaImage);
        }
    }

    @Override
    public void refreshView() {
        // adView is created without a parent and is attached at the end with addView.
        // layoutBuilder, childViews and adData come from the base class.
        adView = View.inflate(getContext(), R.layout.a9d, null);
        layoutBuilder = new AdLayout.LayoutBuilder(adView);
        // The same id as videoLayout is given to closeButton, both here and again further down.
        layoutBuilder.closeButton(R.id.u74);
        videoLayout = (RatioFrameLayout) adView.findViewById(R.id.u74);
        iconImg = (ImageView) adView.findViewById(R.id.ou9);
        contentLayout = (RelativeLayout) View.inflate(getContext(), R.layout.i_u, null);
        TextView tvTittle = (TextView) contentLayout.findViewById(R.id.tv_tittle);
        mediaImage = (ImageView) contentLayout.findViewById(R.id.fzp);
        layoutBuilder.contentContainer(R.id.tv_tittle);
        TextView desc = (TextView) contentLayout.findViewById(R.id.tv_desc);
        layoutBuilder.descContainer(R.id.tv_desc);
        TextView tvButton = (TextView) contentLayout.findViewById(R.id.tv_btn);
        layoutBuilder.ctaContainer(R.id.tv_btn);
        layoutBuilder.closeButton(R.id.u74);
        tvTittle.setText(adData.getTitle());
        desc.setText(adData.getDescription());
        tvButton.setText(adData.getSubtitle());
        // These three text views are appended to the base class's childViews list.
        childViews.add(tvTittle);
        childViews.add(desc);
        childViews.add(tvButton);
        // The icon keeps its layout default when the ad has no preview bitmap.
        if (null != adData.getPreview()) {
            iconImg.setImageBitmap(adData.getPreview());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(adView,layoutParams);
    }

    @Override
    public void destroy() {
        // This reads adItem before super.destroy runs, so adItem must be non-null here. The bitmap
        // is recycled only after the base cleanup and only if it is not already recycled.
        Logger2.debug(TAG,StringDecoder.decode(new byte[]{}, 160)+adItem.getAdId());
        super.destroy();
        if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Always reports loaded, whatever content has been bound.
        return true;
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public String getCallToAction() {
        // Returns a fixed decoded string rather than the subtitle shown on the button.
        return StringDecoder2.signSalt(new byte[]{}, 24);
    }
}
