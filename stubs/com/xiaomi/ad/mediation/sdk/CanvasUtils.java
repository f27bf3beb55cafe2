/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class CanvasUtils {
    private CanvasUtils() {
    }

    /** Draws what follows off screen, composited with the paint's alpha on restore. */
    public static int saveLayer(Canvas canvas, RectF rect, Paint paint) {
        return canvas.saveLayer(rect, paint);
    }
}
