/*
 * Keeps a second plain TextView in step with this one by passing on layout params, measure specs
 * and layout bounds as they arrive. The text is copied only during onMeasure, so the copy catches
 * up on the next measure pass.
 */
package com.quavotor;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Draws an inner TextView beneath this one and keeps its text, size and layout in sync.
 */
public class DelegatingTextView extends TextView {
    public TextView innerTextView;

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        this.innerTextView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so this view's own text paints on top of the copy.
        this.innerTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.innerTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = this.innerTextView.getText();
        // A null or differing copy gets this view's text and a redraw is queued; equal text skips
        // both.
        if (text == null || !text.equals(getText())) {
            this.innerTextView.setText(getText());
            postInvalidate();
        }
        // Measured with the outer specs, so the copy is sized against the same constraints.
        this.innerTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected DelegatingTextView(Context context) {
        super(context);
        this.innerTextView = new TextView(context);
    }
}
