/*
 * A TextView that chooses its text size on each draw. onMeasure stores the width the parent
 * offers, minus a margin. onDraw measures the text at its current size and shrinks the size in
 * proportion when the text is too wide. It then clamps the size between the minimum and maximum
 * and applies it before drawing.
 */
package app.sdk.base.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import app.sdk.base.util.common.Logger2;
import app.sdk.base.util.display.DensityUtil;

public class AutoSizeTextView extends TextView{
    public float minTextSize = 4; 
    public float maxTextSize = 10;
    public float margin = 6;
    /**
     * Width in pixels that the text must fit in. It stays 0 until onMeasure runs, so any earlier
     * draw scales the size to 0, which is then clamped up to minTextSize.
     */
    public int measuredWidth;
    
    public AutoSizeTextView(Context context) {
        this(context, null);
        init(context,null);
    }
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context,attrs);
    }
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }
    /**
     * Starts from 8dp, 14dp and 6dp converted to pixels, then lets any of the three layout
     * attributes replace them. getDimension keeps the default when an attribute is absent.
     */
    public final void init(Context context, AttributeSet attrs){
        this.minTextSize = DensityUtil.dpToPx(context, 8);
        this.maxTextSize = DensityUtil.dpToPx(context, 14);
        this.margin = DensityUtil.dpToPx(context, 6);
        if(attrs!=null){
            // indices follow the order of the attribute array
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.textViewMargin, R.attr.maxTextSize, R.attr.minTextSize});
            this.minTextSize = a.getDimension(2, this.minTextSize);
            this.maxTextSize = a.getDimension(1, this.maxTextSize);
            this.margin = a.getDimension(0, this.margin);
            a.recycle();
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        float fontSize = getTextSize();
        float width = measureTextWidth(getPaint(),getText().toString());
        // shrink the text so that it fits into the measured width
        if(width > measuredWidth){
            // Width grows linearly with text size, so this keeps the same ratio: at 20px, text
            // 300px wide in a 200px slot becomes 200 / (300 / 20) ≈ 13.3px.
            fontSize =  measuredWidth / (width / fontSize);
        }
        fontSize = fontSize < minTextSize? minTextSize : fontSize;
        // The maximum is applied last, so it wins if the minimum was set above it.
        fontSize = fontSize>maxTextSize? maxTextSize: fontSize;
        Logger2.info(TextDecoder.decode(new byte[]{},6),StringDecoder.decode(new byte[]{},18)+fontSize);
        Logger2.info(StringDecoder.decode(new byte[]{},177),StringDecoder.decode(new byte[]{},49)+maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        super.onDraw(canvas);
    }
    /**
     * Adds each character's width rounded up to a whole pixel, so the total can exceed the paint's
     * own measurement. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text){
        int iRet = 0;
        if(text != null && text.length() > 0){
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for(int j = 0; j < len; j++){
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
    
    
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size offered by the parent rather than the final width; a 300px spec with an
        // 18px margin leaves 282.
        measuredWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }
    
    public float getmMinTextSize() {
        return minTextSize;
    }
    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }
    public float getmMaxTextSize() {
        return maxTextSize;
    }
    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }
    public float getmMargin() {
        return margin;
    }
    /**
     * Takes effect at the next measure pass, since only onMeasure reads the margin.
     */
    public void setmMargin(float mPadding) {
        this.margin = mPadding;
    }

    
    
}
