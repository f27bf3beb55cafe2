package com.dranevia.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;
import com.example.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import app.sdk.base.util.display.DensityUtil;

public class RippleButton extends RelativeLayout {

    private List<AnimatorSet> animators = new ArrayList<>();
    private int width;
    private int height;
    private boolean laidOut;
    private RoundImageView rippleOne;
    private RoundImageView rippleTwo;
    private RoundImageView buttonBackground;
    private TextView buttonView;
    private ImageView firstRing;
    private ImageView secondRing;
    private ImageView thirdRing;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RippleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void placeRing(ImageView ring, long startOffset, int widthPx, int heightPx) {
        int offset = DensityUtil.dpToPx(getContext(), 10.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(heightPx / 5, heightPx / 5);
        layoutParams.rightMargin = (width - widthPx / 2) / 2 - heightPx / 4;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ring.setLayoutParams(layoutParams);

        animators.add(createRingAnimator(ring, startOffset, layoutParams.rightMargin - (width - widthPx) / 2 - offset));
    }

    private AnimatorSet createRippleAnimator(RoundImageView ripple, long startOffset, int widthPx, int heightPx) {
        AnimatorSet animatorSet = new AnimatorSet();

        int max = (height - heightPx) * 2 / 3;
        float maxX = (widthPx + max) * 1.0f / widthPx;
        float maxY = (heightPx + max) * 1.0f / heightPx;

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ripple, StringDecoder.decode(new byte[]{},
                38), 1.0f, 1.0f + (maxX - 1.0f) * 2 / 3, maxX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ripple, StringDecoder.decode(new byte[]{},
                34), 1.0f, 1.0f + (maxY - 1.0f) * 2 / 3, maxY);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ripple, StringDecoder.decode(new byte[]{},
                2), 1.0f, 0.7f, 0f);

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlpha.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startOffset);
        animatorSet.play(animatorX).with(animatorY).with(animatorAlpha);
        return animatorSet;
    }

    private void startRipples(int widthPx, int heightPx) {
        sizeCircle(buttonBackground, widthPx, heightPx);

        sizeCircle(rippleOne, widthPx, heightPx);
        animators.add(createRippleAnimator(rippleOne, 0, widthPx, heightPx));

        sizeCircle(rippleTwo, widthPx, heightPx);
        animators.add(createRippleAnimator(rippleTwo, 1000, widthPx, heightPx));

        RelativeLayout.LayoutParams labelLayout = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
        labelLayout.height = heightPx;
        labelLayout.width = widthPx;
        labelLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonView.setLayoutParams(labelLayout);

        firstRing.setImageResource(R.drawable.u9t);
        secondRing.setImageResource(R.drawable.u9t);
        thirdRing.setImageResource(R.drawable.u9t);

        placeRing(firstRing, 0, widthPx, heightPx);
        placeRing(secondRing, 400, widthPx, heightPx);
        placeRing(thirdRing, 800, widthPx, heightPx);

        for (AnimatorSet set : animators) {
            set.start();
        }
    }

    private AnimatorSet createRingAnimator(final View view, long startOffset, final int offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        float anim2Distance = offset / 30.0f;
        float anim1Distance = 29.0f * anim2Distance / 35.0f;
        float[] frames1 = new float[40];
        for (int i = 0; i < 35; i++) {
            frames1[i] = i * anim1Distance;
        }
        for (int i = 35, index = 1; i < 40; i++, index++) {
            frames1[i] = (offset - anim2Distance) + index * (anim2Distance / 5.0f);
        }
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, TextDecoder.decode(new byte[]{},
                105), frames1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{},
                187), 0, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1, 1, 1, 1, 1, 1, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0);
        translate.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startOffset);
        animatorSet.play(translate).with(alpha);
        return animatorSet;
    }

    private void initViews() {
        rippleOne = new RoundImageView(getContext());
        rippleTwo = new RoundImageView(getContext());
        buttonBackground = new RoundImageView(getContext());
        buttonView = new TextView(getContext());
        firstRing = new ImageView(getContext());
        secondRing = new ImageView(getContext());
        thirdRing = new ImageView(getContext());

        addView(rippleOne);
        addView(rippleTwo);
        addView(buttonBackground);
        addView(buttonView);
        addView(firstRing);
        addView(secondRing);
        addView(thirdRing);

        buttonView.setBackgroundColor(Color.TRANSPARENT);
        buttonView.setId(R.id.a9z);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTypeface(Typeface.DEFAULT_BOLD);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(getContext(), 9.0f));
    }

    private void sizeCircle(RoundImageView circle, int widthPx, int heightPx) {
        RelativeLayout.LayoutParams rippleParams = (RelativeLayout.LayoutParams) circle.getLayoutParams();
        rippleParams.width = widthPx;
        rippleParams.height = heightPx;
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        circle.setLayoutParams(rippleParams);
        circle.setRadius(heightPx / 2);
    }

    public TextView getButtonView() {
        return buttonView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet set : animators) {
                set.cancel();
            }
            animators.clear();
            laidOut = false;
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (specModeWidth == MeasureSpec.EXACTLY) {
            width = specSizeWidth;
        }
        if (specModeHeight == MeasureSpec.EXACTLY) {
            height = specSizeHeight;
        }
        if (!laidOut && width > 0 && height > 0) {
            laidOut = true;
            int heightPx = height * 2 / 3;
            int widthPx = Math.min(heightPx * 5, width * 4 / 5);
            startRipples(widthPx, heightPx);
        }

    }

    public void setButtonColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        buttonBackground.setImageDrawable(colorDrawable);
    }

    public void setRipplesColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        rippleOne.setImageDrawable(colorDrawable);
        rippleTwo.setImageDrawable(colorDrawable);
    }
}
