/*
 * Converts between dp, px and sp using the display metrics of the given context.
 */
package app.sdk.base.util.display;

import android.content.Context;

/**
 * dp to pixel conversion for the app's views.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5f before the int cast rounds positive results to the nearest pixel, so 3dp at
        // density 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same px gives a smaller sp when
        // fonts are enlarged.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
