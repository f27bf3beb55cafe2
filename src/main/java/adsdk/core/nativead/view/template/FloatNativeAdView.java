/*
 * Builds a floating native ad card whose position and size come from values read off the ad data.
 * refreshView creates the container, media and logo layouts, attaches the container, and registers
 * the media and logo ids with a LayoutBuilder. isLoaded then sizes and stacks the pieces: media,
 * logo, animated border, and close button. setImageViewParams and setMediaViewParams put the
 * creative into the media layout, so they rely on refreshView having created it first.
 */
package adsdk.core.nativead.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.widget.RatioFrameLayout;
import com.zentetor.mhllx.mi.R;

import pl.droidsonroids.gif.GifImageView;

import app.Strings.Strings.Decoder.Cipher2.StringCipher;
import app.Strings.Strings.Decoder.Cipher2.StringCodec;
import app.sdk.base.util.display.DensityUtil;
import app.video.ad.layout.VideoAdViewImpl;
import ads.nativead.ui.BaseAdView;
import app.video.ad.layout.AdLayout.LayoutBuilder;

public class FloatNativeAdView extends BaseAdView {
    public FloatNativeAdView(Context context, VideoAdViewImpl adData) {
        super(context, adData);
    }

    /**
     * These three layouts are created only in refreshView and stay null until it has run.
     */
    public LinearLayout logoLayout;
    public FrameLayout containerLayout;
    public RatioFrameLayout mediaLayout;

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-size media layout, leaving
        // empty bands rather than cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // 图片参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.addView(view, params);
    }

    @Override
    public boolean isLoaded() {
        // Each of the four values is a decrypted string parsed as an int, so a non-numeric value
        // throws NumberFormatException and nothing below runs.
        int leftMargin = Integer.parseInt(adItem.decrypt(StringCipher.decode(new byte[]{}, 87)));
        int topMargin = Integer.parseInt(adItem.decrypt(StringCodec.decode(new byte[]{}, 245)));
        int width = Integer.parseInt(adItem.decrypt(StringCipher.decode(new byte[]{}, 116)));
        int height = Integer.parseInt(adItem.decrypt(StringCipher.decode(new byte[]{}, 145)));
        int padding = DensityUtil.dpToPx(getContext(), 2.0F);
        int LogoWHSize = DensityUtil.dpToPx(getContext(), 15.0F);
        int CorverWidth = width;
        // The cover is 6/5 as tall as it is wide, using integer division: a width of 300 gives
        // 360. The height read from the ad data sizes only this view itself, not the cover.
        int CorverHeight = width * 6 / 5;

        //表层容器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                CorverWidth,
                CorverHeight);
        params.gravity = Gravity.CENTER;
        params.setMargins(padding,padding,padding,padding);
        containerLayout.addView(mediaLayout, params);

        FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo layout is added after the media, so it draws over the media's bottom-right
        // corner.
        containerLayout.addView(logoLayout, descParams);
        setGGLogo(logoLayout);

        //呼吸灯边框
        GifImageView border = new GifImageView(getContext());
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        border.setBackgroundResource(R.drawable.native_msg_gif_border);
        ViewGroup.LayoutParams descParams2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The border fills the container and is added after the media and logo, so it overlays
        // both.
        containerLayout.addView(border, descParams2);

        //右上 关闭 按钮
        ImageView lt = new ImageView(getContext());
        lt.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams ghost = new FrameLayout.LayoutParams(LogoWHSize, LogoWHSize);
        ghost.gravity = Gravity.RIGHT | Gravity.TOP;
        ghost.setMargins(padding,padding,padding,padding);
        // The close button is added last, so it sits on top of every other child and gets touches
        // first.
        containerLayout.addView(lt, ghost);

        // 点击事件
        lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatNativeAdView.this.destroy();
            }
        });

        // 自身的位置与宽高
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width, height);
        // The margins from the ad data place this whole view inside its parent, with width and
        // height also taken from the ad data.
        params2.topMargin = topMargin;
        params2.leftMargin = leftMargin;

        setLayoutParams(params2);
        setBackgroundColor(Color.WHITE);
        // Returns true whenever the parsing above succeeds.
        return true;
    }

    @Override
    public void refreshView() {
        containerLayout = new FrameLayout(getContext());
        mediaLayout = new RatioFrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The ids let the LayoutBuilder below find the media layout as the content view and the
        // logo layout for visibility.
        containerLayout.setId(R.id.m4z);
        mediaLayout.setId(R.id.dve);
        logoLayout.setId(R.id.x69);
        addView(containerLayout);
        childViews.add(containerLayout);
        LayoutBuilder builder = new LayoutBuilder(containerLayout);
        builder.contentView(R.id.dve);
        builder.visibility(R.id.x69);
        layoutBuilder = builder;
    }

    @Override
    public String getCallToAction() {
        // The call-to-action text is a decoded constant, not a value taken from the ad data.
        return StringCipher.decode(new byte[]{}, 1);
    }
}
