/*
 * Builds and sizes one ad view from the values held in the inherited adItem. refreshView creates
 * the view tree. For one call-to-action value that tree is a white frame holding a ratio-aware
 * media frame; for all other values it is an inflated layout with a content area, a media frame
 * and two close controls. setImageViewParams and setMediaViewParams put the creative into that
 * media frame. isLoaded reads size and margins from adItem, picks layout params by position, ad
 * type and style, and writes the final numbers back into adItem. isLoaded reads adType and the
 * views, so it expects refreshView to have run first.
 */
package ads.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import ads.nativead.ui.BaseAdView;
import app.core.store.version.DeviceUtils;
import app.bitmap.preview.LayoutHostGuard;
import app.core.store.version.Dimensions;
import app.sdk.base.util.common.Logger2;
import app.promo.dialog.AppContext;
import app.sdk.base.util.display.DensityUtil;
import com.device.util.DeviceInfo;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.video.ad.layout.VideoAdViewImpl;
import app.video.ad.layout.AdLayout.LayoutBuilder;

public class BannerAdView extends BaseAdView {

    /**
     * Receives the image or media child. The plain branch of refreshView creates it in code; the
     * other branch finds it in the inflated layout.
     */
    public RatioFrameLayout mediaView;
    /**
     * Root of this ad's own view tree. refreshView adds it to this view, centered.
     */
    public ViewGroup container;
    /**
     * Assigned only in the inflated branch of refreshView. isLoaded resizes it, pads it or gives
     * it a background for some styles.
     */
    public RelativeLayout contentLayout;
    /**
     * Clicking it calls destroy(). isLoaded makes it visible, together with the view with id fet,
     * for framed styles when the device type is not 0.
     */
    public ImageView closeButton;
    /**
     * Clicking it also calls destroy(). isLoaded shows it for framed styles when the device type
     * is 0, and for the small framed styles in its last branch.
     */
    public ImageView closeIcon;
    public String logTag = StringDecoder2.signSalt(new byte[]{}, 192);
    /**
     * Copied from the call to action in refreshView. isLoaded compares it to choose a branch and
     * overwrites it in its last branch.
     */
    public String adType;

    public BannerAdView(Context context, VideoAdViewImpl impl) {
        super(context, impl);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Fills the media frame's width at the image's natural height, scaled to fit and centered.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mediaView.addView(imageView, lp);
    }

    @Override
    public void setMediaViewParams(final View child) {
        // The child keeps its own measured size and is centered in the media frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mediaView.addView(child, lp);
        LayoutHostGuard.observeLayoutWidth(child);
    }

    /**
     * Computes this view's layout params from adItem and applies them. It returns true when they
     * are applied. It returns false, without applying them, when the top margin lies past the
     * screen or when the try block throws.
     */
    @Override
    public boolean isLoaded() {
        // Both dimensions of this are used in the last branch: getWidth bounds the top margin and
        // the height, and getHeight centers the shrunk ad.
        Dimensions dModel = DeviceUtils
                .getScreenSize(AppContext.getInstance().getApplication());
        // These parses and the position checks sit before the try block. A missing or non-numeric
        // value therefore throws NumberFormatException out of isLoaded instead of reaching the
        // catch block.
        int width = Integer.parseInt(adItem.getString(StringDecoder.decode(new byte[]{}, 133)));
        int height = Integer.parseInt(adItem.getString(StringDecoder.decode(new byte[]{}, 157)));
        FrameLayout.LayoutParams frameLayoutParams;
        int leftMargin = Integer.parseInt(adItem.getString(StringDecoder2.signSalt(new byte[]{}, 229)));
        int topMargin = Integer.parseInt(adItem.getString(StringDecoder2.signSalt(new byte[]{}, 120)));
        // Two positions get wrap-content in both directions, and all others get full width. The
        // first ad-type branch below replaces this choice.
        if (adItem.getPosition().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 108)) ||
                adItem.getPosition().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 35))) {
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Logger2.info(logTag, StringDecoder2.signSalt(new byte[]{}, 108) + adItem.getKey());
        try {
            // The style is lowercased, or empty when absent, so the TextUtils.equals checks below
            // never see null.
            String style = "";
            if (!TextUtils.isEmpty(adItem.getStyle())) {
                style = adItem.getStyle().toLowerCase();
            }
            // The layout depends on the ad type resolved in refreshView()
            if (adType.equals(StringDecoder2.signSalt(new byte[]{}, 46))) {
                frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayoutParams.gravity = Gravity.CENTER;
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, 253))) {
                int padding = DensityUtil.dpToPx(getContext(), 10.0f);
                Logger2.info(StringDecoder2.signSalt(new byte[]{}, 67), StringDecoder2.signSalt(new byte[]{}, 105) + adItem.getPosition());
                // Two positions keep wrap height and center the ad. Any other position fills the
                // height and paints this view's background.
                if (adItem.getPosition().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 12)) ||
                        adItem.getPosition().equalsIgnoreCase(StringDecoder2.signSalt(new byte[]{}, 36))) {
                    frameLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    frameLayoutParams.gravity = Gravity.CENTER;
                } else {
                    frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    setBackgroundColor(Color.parseColor(StringDecoder2.signSalt(new byte[]{}, 147)));
                }
                // This style makes the content area a square whose side is the screen height.
                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 238))) {
                    ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                    contentLayoutParams.width = dModel.getHeight();
                    contentLayoutParams.height = dModel.getHeight();
                    contentLayout.setLayoutParams(contentLayoutParams);
                }
                String contentUrinfo = adItem.getUrl();
                int orientation = AppContext.getInstance().getTopActivity().getResources().getConfiguration().orientation;
                // Landscape case: with a screen height of 1080, the width becomes 810 and the
                // height 810*3/4 = 607 after integer division.
                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 62)) &&
                        contentUrinfo.contains(StringDecoder2.signSalt(new byte[]{}, 234)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                    contentLayoutParams.width = dModel.getHeight() * 3 / 4;
                    contentLayoutParams.height = contentLayoutParams.width * 3 / 4;
                    contentLayout.setLayoutParams(contentLayoutParams);
                }
                // Framed styles get 10dp padding and a background. Device type 0 shows only the
                // close icon; other types show the fet view and the close button.
                if (TextUtils.equals(style, StringDecoder2.signSalt(new byte[]{}, 154)) || TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 201)) ||
                        TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 244))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.j68);
                    if (DeviceInfo.getInstance().getDeviceType() == 0)
                        closeIcon.setVisibility(VISIBLE);
                    else {
                        container.findViewById(R.id.fet).setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                adType = StringDecoder.decode(new byte[]{}, 158);
                // Shrink the ad when it would not fit below its top margin
                if (topMargin + height > dModel.getWidth() && topMargin <= dModel.getWidth()) {
                    leftMargin = (dModel.getHeight() - (dModel.getWidth() - topMargin)) / 2;
                    width = dModel.getWidth() - topMargin;
                } else if (topMargin > dModel.getWidth()) {
                    adItem.report(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 253), "", "");
                    return false;
                }
                // This style enforces a 240dp minimum width and then makes the ad square.
                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 221)) &&
                        width < DensityUtil.dpToPx(AppContext.getInstance().getContext(), 240.0f)) {
                    width = DensityUtil.dpToPx(AppContext.getInstance().getContext(), 240.0f);
                    height = width;
                }
                frameLayoutParams.width = width;
                frameLayoutParams.height = height;
                frameLayoutParams.topMargin = topMargin;
                frameLayoutParams.leftMargin = leftMargin;
                // Both the container and this view take a height of 90% of the width; for example,
                // a width of 600 gives 540, truncated by the int cast.
                if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 121))) {
                    FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    containerLayoutParams.height = (int) (width * 0.9);
                    frameLayoutParams.height = (int) (width * 0.9);
                    container.setLayoutParams(containerLayoutParams);
                }
                // The adjusted width, height and margins are stored back into adItem as strings.
                adItem.setParam(StringDecoder2.signSalt(new byte[]{}, 104), width + "");
                adItem.setParam(StringDecoder.decode(new byte[]{}, 162), height + "");
                adItem.setParam(StringDecoder2.signSalt(new byte[]{}, 102), leftMargin + "");
                adItem.setParam(StringDecoder.decode(new byte[]{}, 112), topMargin + "");
                if (TextUtils.equals(style, StringDecoder2.signSalt(new byte[]{}, 214)) ||
                        TextUtils.equals(style, StringDecoder2.signSalt(new byte[]{}, 83))) {
                    // The smaller framed styles use 5dp padding and always show the close icon,
                    // whatever the device type.
                    int padding = DensityUtil.dpToPx(getContext(), 5.0f);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.j68);
                    closeIcon.setVisibility(VISIBLE);
                }
                // The media frame fills the width in every orientation. Outside portrait it also
                // gets ratio 1 and screen orientation 0.
                ViewGroup.LayoutParams adParams = mediaView.getLayoutParams();
                if (AppContext.getInstance().getTopActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1f);
                    mediaView.setScreenOrientation(0);
                } else {
                    adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaView.setLayoutParams(adParams);
            }
            // Reached only when no branch returned early.
            setLayoutParams(frameLayoutParams);
            return true;
        } catch (Exception e) {
            // Any exception inside the try block is reported and logged with the ad key, and the
            // method then returns false.
            adItem.report(StringDecoder2.signSalt(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 38), "", "");
            Logger2.error(logTag, StringDecoder.decode(new byte[]{}, 137) + adItem.getKey() + StringDecoder.decode(new byte[]{}, 167), e);
        }
        return false;
    }

    /**
     * Builds the view tree chosen by the call to action. It then registers that tree with the base
     * class and attaches it centered.
     */
    @Override
    public void refreshView() {
        FrameLayout.LayoutParams lp;
        adType = adItem.getCallToAction();
        // The plain branch assigns neither contentLayout nor the close controls, so they keep
        // their previous values, which are null on a first call.
        if (TextUtils.equals(adType, StringDecoder2.signSalt(new byte[]{}, 90))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            mediaView = new RatioFrameLayout(getContext());
            container.addView(mediaView);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ao2, null);
            contentLayout = container.findViewById(R.id.m4z);
            mediaView = container.findViewById(R.id.dve);
            closeButton = container.findViewById(R.id.jei);
            closeIcon = container.findViewById(R.id.b9u);

            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Wraps the container with the media frame's id and stores the result in the inherited
        // layoutBuilder field.
        LayoutBuilder layoutBuilder = new LayoutBuilder(container);
        layoutBuilder.setId(R.id.dve);
        this.layoutBuilder = layoutBuilder;
        bindCloseListeners();
        // Both views are added even when contentLayout is still null.
        childViews.add(contentLayout);
        childViews.add(mediaView);
        lp.gravity = Gravity.CENTER;
        addView(container, lp);
    }

    /**
     * The null checks skip the close controls when the plain branch of refreshView left them
     * unset.
     */
    public final void bindCloseListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }
        // Consume clicks on the ad view itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Left empty, so this override adds no behavior.
     */
    @Override
    public void onClick() {

    }

    /**
     * Reads adItem directly, so it can differ from adType once isLoaded's last branch has
     * overwritten that field.
     */
    @Override
    public String getCallToAction() {
        return adItem.getCallToAction();
    }

}
