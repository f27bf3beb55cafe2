package app.bitmap.preview;

import android.view.View;
import android.view.ViewTreeObserver;

import app.sdk.base.util.common.Logger2;

/**
 * 监视广告媒体视图首次布局后的宽度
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
