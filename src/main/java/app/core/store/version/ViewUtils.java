package app.core.store.version;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    /** Removes the view from its parent. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
