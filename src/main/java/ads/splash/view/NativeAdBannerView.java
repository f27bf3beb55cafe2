/*
 * Builds a native ad banner whose three child regions are sized and placed from rectangles read
 * out of a JSON value held by the ad item. refreshView creates the child views and nests them in a
 * container, so it must run before isLoaded or the setters, which all use those fields. isLoaded
 * parses the JSON, sizes this view to the bounding box of the regions, positions each child
 * relative to that box, attaches the logo and registers the regions in childViews. The image and
 * media setters fill descView with content at full size.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.base.util.common.Logger2;
import app.video.ad.layout.VideoAdViewImpl;
import app.video.ad.layout.AdLayout;
import ads.nativead.ui.BaseAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class NativeAdBannerView extends BaseAdView {
  /**
   * A TextView used here only as a coloured, positioned rectangle; no text is set on it.
   */
  public TextView mediaView;
  public FrameLayout descView;
  public LinearLayout logoLayout;
  public View ctaButton;
  /**
   * Container that holds descView, ctaButton and mediaView, and is the root handed to the layout
   * builder.
   */
  public FrameLayout titleView;

  public NativeAdBannerView(Context context, VideoAdViewImpl adData) {
    super(context, adData);
    Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 171) + adData);
  }

  @Override
  public void setImageViewParams(Bitmap bitmap) {
    // The bitmap fills descView and is centred, keeping its aspect ratio through FIT_CENTER.
    ImageView imageView = new ImageView(getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setId(R.id.ha);
    imageView.setImageBitmap(bitmap);
    FrameLayout.LayoutParams layoutParams =
      new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    descView.addView(imageView, layoutParams);
  }

  @Override
  public void setMediaViewParams(View mediaView) {
    // Same placement as the image: the supplied view fills descView and is centred.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    descView.addView(mediaView, layoutParams);
  }

  @Override
  public boolean isLoaded() {
    try {
      String strObj = adItem.readValue(StringDecoder.decode(new byte[]{}, 110));
      JSONObject json = new JSONObject(strObj);
      Logger2.debug(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 227) + strObj);
      JSONObject desc = json.optJSONObject(StringDecoder2.signSalt(new byte[]{}, 226));
      JSONArray views = json.optJSONArray(StringDecoder2.signSalt(new byte[]{}, 112));
      // Layout is applied only when the array has at least one entry and the desc object exists;
      // otherwise positioning is skipped, but the logo is still attached and true is returned.
      if (views != null && views.length() > 0 && desc != null) {
        JSONObject title = views.optJSONObject(0);
        JSONObject media = null;
        // The second array entry is optional; without it the media rectangle copies the title
        // rectangle.
        if (views.length() > 1) {
          media = views.optJSONObject(1);
          if (media != null) {
            String color = media.optString(StringDecoder2.signSalt(new byte[]{}, 208));
            // A colour is applied only when the string is non-empty and contains the given marker
            // substring.
            if (!TextUtils.isEmpty(color) && color.contains(StringDecoder.decode(new byte[]{}, 63))) {
              mediaView.setBackgroundColor(Color.parseColor(color));
            }
          }
        }

        String color = title.optString(StringDecoder.decode(new byte[]{}, 91));
        if (!TextUtils.isEmpty(color) && color.contains(StringDecoder.decode(new byte[]{}, 93))) {
          ctaButton.setBackgroundColor(Color.parseColor(color));
        }

        // optInt yields 0 for missing or non-numeric keys, so an absent field collapses that edge
        // or size to zero.
        int titleL = title.optInt(StringDecoder.decode(new byte[]{}, 226));
        int titleT = title.optInt(StringDecoder2.signSalt(new byte[]{}, 207));
        int titleW = title.optInt(StringDecoder2.signSalt(new byte[]{}, 229));
        int titleH = title.optInt(StringDecoder2.signSalt(new byte[]{}, 186));
        int titleR = titleL + titleW;
        int titleB = titleT + titleH;
        int mediaL = titleL;
        int mediaT = titleT;
        int mediaW = titleW;
        int mediaH = titleH;
        int mediaR = titleR;
        int mediaB = titleB;
        if (media != null) {
          mediaL = media.optInt(StringDecoder.decode(new byte[]{}, 98));
          mediaT = media.optInt(StringDecoder.decode(new byte[]{}, 150));
          mediaW = media.optInt(StringDecoder2.signSalt(new byte[]{}, 92));
          mediaH = media.optInt(StringDecoder.decode(new byte[]{}, 89));
          mediaR = mediaL + mediaW;
          mediaB = mediaT + mediaH;
        }

        int descL = desc.optInt(StringDecoder2.signSalt(new byte[]{}, 231));
        int descT = desc.optInt(StringDecoder2.signSalt(new byte[]{}, 21));
        int descW = desc.optInt(StringDecoder2.signSalt(new byte[]{}, 181));
        int descH = desc.optInt(StringDecoder.decode(new byte[]{}, 6));
        int descR = descL + descW;
        int descB = descT + descH;
        // This view spans the bounding box of all three regions; children are placed relative to it.
        int L = Math.min(Math.min(titleL, mediaL), descL);
        int T = Math.min(Math.min(titleT, mediaT), descT);
        int R = Math.max(Math.max(titleR, mediaR), descR);
        int B = Math.max(Math.max(titleB, mediaB), descB);
        // Example: title at left 10, top 20, size 100x40 gives right 110, bottom 60; desc at left
        // 0, top 50, size 200x80 gives right 200, bottom 130; with no media, L=0, T=20, R=200,
        // B=130, so this view is 200x110.
        int width = R - L;
        int height = B - T;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.topMargin = T;
        layoutParams.leftMargin = L;
        setLayoutParams(layoutParams);
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(titleW, titleH);
        // Offsets are relative to the bounding box; in the example the title gets top 0, left 10
        // and desc gets top 30, left 0.
        titleLP.topMargin = titleT - T;
        titleLP.leftMargin = titleL - L;
        ctaButton.setLayoutParams(titleLP);
        FrameLayout.LayoutParams mediaLP = new FrameLayout.LayoutParams(mediaW, mediaH);
        mediaLP.topMargin = mediaT - T;
        mediaLP.leftMargin = mediaL - L;
        this.mediaView.setLayoutParams(mediaLP);
        FrameLayout.LayoutParams descLP = new FrameLayout.LayoutParams(descW, descH);
        descLP.topMargin = descT - T;
        descLP.leftMargin = descL - L;
        this.descView.setLayoutParams(descLP);
      }
    } catch (JSONException e) {
      // A parse failure only logs the trace, so execution falls through to the logo step below.
      e.printStackTrace();
    }
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    // The logo sits in the bottom-right corner of descView, over any image or media view added
    // there.
    descView.addView(logoLayout, layoutParams);
    setGGLogo(logoLayout);
    // Registers the three region views in the childViews collection inherited from the base class.
    childViews.add(ctaButton);
    childViews.add(descView);
    childViews.add(mediaView);
    // Reports success whether or not any layout data was found.
    return true;
  }

  @Override
  public void refreshView() {
    // Each call creates new child views and replaces the field references, so the setters and
    // isLoaded act on the latest set.
    descView = new FrameLayout(getContext());
    ctaButton = new View(getContext());
    mediaView = new TextView(getContext());
    titleView = new FrameLayout(getContext());
    logoLayout = new LinearLayout(getContext());
    logoLayout.setOrientation(LinearLayout.HORIZONTAL);
    // descView is added first, so ctaButton and mediaView are drawn over it where they overlap.
    titleView.addView(descView);
    titleView.addView(ctaButton);
    titleView.addView(mediaView);
    addView(titleView, new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT));
    descView.setId(R.id.dve);
    ctaButton.setId(R.id.m4z);
    mediaView.setId(R.id.em0);
    // Both stay transparent unless isLoaded finds a colour for them.
    ctaButton.setBackgroundColor(Color.TRANSPARENT);
    mediaView.setBackgroundColor(Color.TRANSPARENT);
    logoLayout.setId(R.id.x69);
    // The builder is given the container and the child ids and is stored in layoutBuilder for use
    // by the base class.
    AdLayout.LayoutBuilder builder = new AdLayout.LayoutBuilder(titleView);
    builder.marginStart(R.id.em0);
    builder.alignWith(R.id.dve);
    builder.visibility(R.id.x69);
    layoutBuilder = builder;
  }

  @Override
  public String getCallToAction() {
    // Returns a fixed string without consulting the ad data.
    return StringDecoder2.signSalt(new byte[]{}, 206);
  }
}
