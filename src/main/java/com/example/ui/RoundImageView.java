/*
 * Draws its drawable clipped to a rounded rectangle. Each onDraw turns the drawable into a bitmap
 * and wraps it in a clamped BitmapShader scaled to cover the view. It then fills the view bounds
 * with a round rect painted by that shader. The radius comes from a styled attribute at
 * construction and can be changed with setRadius. The matrix and paint are reused across draws,
 * while the shader is rebuilt every time.
 */
package com.example.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentetor.mhllx.mi.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * Corner radius in pixels. The three-argument constructor replaces this default with the
     * attribute value, which falls back to 0.
     */
    private int radius = 10;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private BitmapShader shader;

    public RoundImageView(Context context) {
        this(context, null);
    }

    // 将 Drawable 转为 Bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Bitmap 图片，获取Bitmap内部
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables that report no intrinsic size, such as -1, take the view's current width or
        // height instead.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(b);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return b;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        // Clamped here because setRadius accepts any int.
        if (radius < 0) {
            radius = 0;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        /**
         * 图片尺寸与 View 不一致时，按宽高比例中较大的一个缩放，使图片铺满 View
         */
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // The 1.0f factor forces float division. For example, a 100x50 bitmap in a 200x200
            // view gives scaleX 2 and scaleY 4, so scale is 4. The image becomes 400x200, and the
            // part beyond the right edge is cut off.
            float scaleX = getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / bitmap.getHeight();
            scale = Math.max(scaleX, scaleY);
        }

        // Scaling about the origin keeps the image's top-left corner at the view's top-left
        // corner.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        //圆角处理
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // super.onDraw is never called, so normal ImageView drawing and scaleType are skipped.
        // Pixels outside the corners stay undrawn.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // Reads the attribute as a pixel offset, defaulting to 0 when absent. recycle must follow.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.wc6});
        radius = array.getDimensionPixelOffset(0, 0);
        array.recycle();
    }
}
