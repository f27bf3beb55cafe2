package com.dranevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.example.ui.RoundImageView;
import com.quavotor.DelegatingTextView;
import com.zentetor.mhllx.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.sdk.base.module.widget.AutoSizeTextView;
import app.sdk.base.util.display.DensityUtil;
import app.ui.util.TimeFormatter;
import toast.ToastHelper;
import ui.loading.dots.TextDotsDrawable;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void rippleButtonLaysOutItsRipplesRingsAndLabelOnFirstMeasure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleButton button = new RippleButton(activity);

        button.measure(exactly(600), exactly(150));

        TextView label = button.getButtonView();
        assertEquals(R.id.a9z, label.getId());
        assertTrue(button.getChildCount() > 1);
        // the label is 9 dp, set in pixels once (not scaled again as sp)
        assertEquals(DensityUtil.dpToPx(activity, 9f), label.getTextSize(), 0.01f);
        button.setButtonColor(Color.RED);
        button.setRipplesColor(Color.BLUE);

        int children = button.getChildCount();
        button.measure(exactly(600), exactly(150));
        assertEquals(children, button.getChildCount());
    }

    @Test
    public void roundImageViewScalesItsBitmapToFillTheView() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication());
        view.setRadius(12);
        Bitmap source = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), source));
        view.layout(0, 0, 40, 40);

        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        org.robolectric.shadows.ShadowCanvas.RoundRectPaintHistoryEvent drawn =
                org.robolectric.Shadows.shadowOf(canvas).getLastDrawnRoundRect();
        assertEquals(12f, drawn.rx, 0f);
        assertEquals(40f, drawn.rect.width(), 0f);
        assertNotNull(drawn.paint.getShader());
    }

    @Test
    public void autoSizeTextViewShrinksLongTextToItsWidthWithinItsLimits() {
        // the test JVM does not measure glyphs, so each character counts 10 px
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication()) {
            @Override
            public int measureTextWidth(android.graphics.Paint paint, String text) {
                return text.length() * 10;
            }
        };
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 50));
        view.setText("a line far too long for it");
        view.measure(exactly(100), exactly(50));
        view.layout(0, 0, 100, 50);
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));

        assertEquals(view.minTextSize, view.getTextSize(), 0.01f);

        // text a little too wide shrinks in proportion: 30 px for 120 px into 94 px
        view.setText("abcdefghijkl");
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30f);
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(view.maxTextSize, view.getTextSize(), 0.01f);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 12f);
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(12f * 94 / 120, view.getTextSize(), 0.01f);

        // short text keeps its size, up to the largest allowed
        view.setText("a");
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30f);
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(view.maxTextSize, view.getTextSize(), 0.01f);
    }

    @Test
    public void delegatingTextViewKeepsItsInnerCopyInStep() {
        DelegatingTextView view = new DelegatingTextView(RuntimeEnvironment.getApplication()) {
        };
        view.setText("score");
        view.measure(exactly(200), exactly(40));
        assertEquals("score", view.innerTextView.getText().toString());
        view.layout(0, 0, 200, 40);
        assertEquals(200, view.innerTextView.getWidth());
    }

    @Test
    public void loadingDrawableBouncesItsThreeDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextDotsDrawable drawable = new TextDotsDrawable(activity, "Loading");
        assertEquals(3, drawable.dots.size());
        drawable.setBounds(new Rect(0, 0, 800, 600));
        drawable.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        drawable.start();
        assertTrue(drawable.isRunning());
        drawable.stop();
        assertFalse(drawable.isRunning());
    }

    @Test
    public void toastAndDurationHelpers() {
        ToastHelper.showToast(RuntimeEnvironment.getApplication(), "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // the unit labels are hidden (""), so only the numbers show
        assertEquals("123", TimeFormatter.formatDuration(3600 + 120 + 3));
        assertEquals("0590", TimeFormatter.formatDuration(59 * 60));
        assertEquals("200", TimeFormatter.formatDuration(7200));
    }
}
