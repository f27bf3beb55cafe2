package app.core.base.runtime.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Builds the backdrop shown behind a full-screen ad while it loads: the window background of the context's theme.
 */
public class AdBackdrop {
    private static final AdBackdrop INSTANCE = new AdBackdrop();

    public static AdBackdrop getInstance() {
        return INSTANCE;
    }

    /** The backdrop view, or null when the theme has no window background; visible unless {@code hidden}. */
    public View createView(Context context, boolean hidden) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        if (background == null) {
            return null;
        }
        View view = new View(context);
        view.setBackground(background);
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return view;
    }
}
