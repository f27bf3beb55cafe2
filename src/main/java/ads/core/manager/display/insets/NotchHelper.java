/*
 * Holds the default notch logic. getInsets looks up a dimension resource by decoded name and
 * passes its pixel offset to createRect, which turns that size into an inset on one edge. hasNotch
 * here always returns false; subclasses override hasNotch and getInsets.
 */
package ads.core.manager.display.insets;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

public class NotchHelper {
    // Puts the inset on the screen edge that matches the current display rotation.
    public final Rect createRect(Context context, int navigationBarHeight) {
        Intrinsics.checkNotNullParameter(context, TextDecoder.signSalt(new byte[]{}, 134));
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, 237));
        if (systemService != null) {
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            Intrinsics.checkNotNullExpressionValue(defaultDisplay, TextDecoder.signSalt(new byte[]{}, 185));
            // Rect takes (left, top, right, bottom): rotation 0 puts the size on top, 1 on the
            // left and 3 on the right. Rotation 2 and any other value give an all-zero Rect. For
            // example, a size of 80 at rotation 1 gives Rect(80, 0, 0, 0).
            switch (defaultDisplay.getRotation()) {
                case 0:
                    return new Rect(0, navigationBarHeight, 0, 0);
                case 1:
                    return new Rect(navigationBarHeight, 0, 0, 0);
                case 3:
                    return new Rect(0, 0, navigationBarHeight, 0);
                default:
                    return new Rect(0, 0, 0, 0);
            }
        }
        // Reached only when getSystemService returned null, so no display rotation can be read.
        throw new NullPointerException(TextDecoder.signSalt(new byte[]{}, 4));
    }

    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, TextDecoder.signSalt(new byte[]{}, 243));
        return false;
    }

    public Rect getInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 22));
        // getIdentifier returns 0 when no resource matches the name, type and package.
        int identifier = context.getResources().getIdentifier(TextDecoder.signSalt(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 132));
        // A missing resource gives a size of 0, so every edge of the resulting Rect is 0 whatever
        // the rotation. getDimensionPixelOffset truncates the dimension to whole pixels.
        return createRect(context, identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }
}
