/*
 * Computes the part of an activity's screen that is free of display cutouts. Above API 28 it reads
 * the platform DisplayCutout from the decor view's root window insets. From API 26 through 28 it
 * uses a NotchHelper subclass chosen by the upper-cased device brand. Below 26 it reports no notch
 * and zero insets. getSafeInsets takes the window's visible display frame and shrinks each edge by
 * those insets, and every static method goes through the stateless shared INSTANCE.
 */
package ads.core.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import ads.core.manager.display.insets.PropertyNotchHelper;
import ads.core.manager.display.insets.FeatureNotchHelper;
import ads.core.manager.display.insets.NotchHelper;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class NotchUtils {
    /**
     * The static methods all use this one instance. It has no fields, so sharing it needs no
     * locking.
     */
    public static final NotchUtils INSTANCE = new NotchUtils();

    // Picks the brand-specific helper for this device, or the generic one.
    public final NotchHelper getHelper() {
        String brand = getBrand();
        // Locale.ROOT keeps the upper-casing the same in every user locale, so a brand containing
        // an "i" still matches under a Turkish locale.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 0));
        String str = brand;
        if (str == null) {
            throw new NullPointerException(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 166));
        }
        String upperCase = str.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 117));
        // A string switch matches on hashCode first and then confirms with equals, so two brands
        // with the same hash are still told apart. Any brand that matches no case falls through to
        // the generic helper after the switch.
        switch (upperCase.hashCode()) {
            case 2141820391:
                if (upperCase.equals(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 35))) {
                    return new NotchHelper();
                }
                break;
            case -1706170181:
                if (upperCase.equals(app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 232))) {
                    return new PropertyNotchHelper();
                }
                break;
            case 2432928:
                if (upperCase.equals(app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 4))) {
                    return new FeatureNotchHelper();
                }
                break;
            case 2634924:
                if (upperCase.equals(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 15))) {
                    return new VendorApiNotchHelper();
                }
                break;
        }
        return new NotchHelper();
    }

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(activity, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 102));
        // The platform cutout is used only above API 28. API 28 itself takes the helper path, like
        // 26 and 27. A null cutout counts as no notch, and that includes a decor view that is not
        // yet attached.
        if (Build.VERSION.SDK_INT > 28) {
            return INSTANCE.getDisplayCutout(activity) != null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return INSTANCE.getHelper().hasNotch(activity);
        }
        return false;
    }

    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Rect rect;
        Intrinsics.checkNotNullParameter(activity, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 115));
        NotchUtils notchUtils = INSTANCE;
        Rect visibleFrame = notchUtils.getVisibleFrame(activity);
        if (Build.VERSION.SDK_INT > 28) {
            rect = notchUtils.getCutoutInsets(activity);
        } else {
            // The helper branch needs API 26 or higher. Below that the insets are all zero, so the
            // visible frame is returned unchanged.
            rect = Build.VERSION.SDK_INT >= 26 ? notchUtils.getReflectiveSafeInsets(activity) : new Rect(0, 0, 0, 0);
        }
        // Left and top move inward by their inset, and right and bottom move inward from the far
        // edge. For example, a frame of (0, 0, 1080, 2340) with insets (0, 80, 0, 0) becomes (0,
        // 80, 1080, 2340).
        visibleFrame.left += rect.left;
        visibleFrame.top += rect.top;
        visibleFrame.right -= rect.right;
        visibleFrame.bottom -= rect.bottom;
        return visibleFrame;
    }

    /**
     * The helper is asked for insets only after it reports a notch. A device without one gets an
     * empty Rect.
     */
    public final Rect getReflectiveSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchHelper helper = getHelper();
        if (helper.hasNotch(activity)) {
            return helper.getInsets(activity);
        }
        return new Rect();
    }

    /**
     * The four safe-inset values are copied in left, top, right, bottom order, so both API paths
     * hand getSafeInsets the same shape. With no cutout, all four are zero.
     */
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        if (displayCutout == null) {
            return new Rect();
        }
        return new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 239));
        // The decor view fills the Rect with the visible display frame, which leaves out areas
        // covered by system decorations.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 26));
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 250));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Not attached yet (e.g. during onCreate): no insets, so no cutout to report.
        return rootWindowInsets != null ? rootWindowInsets.getDisplayCutout() : null;
    }

    public final String getBrand() {
        // Each call to getHelper reads the brand here again. It is a fixed platform value, so the
        // same helper type is chosen every time.
        String str = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(str, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 165));
        return str;
    }
}
