package app.bitmap.preview;

import android.view.View;
import android.view.ViewTreeObserver;

import app.sdk.base.util.common.Logger2;

/**
 * Watches the width of an ad media view after its first layout.
 */
public final class LayoutHostGuard {

    public static void observeLayoutWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Logger2.debug(String.valueOf(view), String.valueOf(view.getWidth()));
            }
        });
    }
}
