/*
 * Decides whether there is a notch by reading a value through a static getter on a class loaded by
 * reflection, then comparing it with a fixed decoded string. Insets come from a dimension resource
 * read with getDimensionPixelSize. When that size is zero or missing, the base class's
 * offset-based lookup is used instead.
 */
package ads.core.manager.display.insets;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyNotchHelper extends NotchHelper {
    /**
     * The class name is decoded once, when the instance is built, and invokeStatic loads the class
     * by this name.
     */
    public final String propertyClassName = TextDecoder.signSalt(new byte[]{}, 153);

    // Calls a static (String, String) getter on a reflectively loaded class; any failure yields defaultValue.
    public final String invokeStatic(String property, String defaultValue) {
        Intrinsics.checkNotNullParameter(property, TextDecoder.signSalt(new byte[]{}, 242));
        Intrinsics.checkNotNullParameter(defaultValue, TextDecoder.signSalt(new byte[]{}, 0));
        try {
            Class systemPropertyClass = Class.forName(this.propertyClassName);
            Intrinsics.checkNotNullExpressionValue(systemPropertyClass, StringDecoder.decode(new byte[]{}, 101));
            Method get = systemPropertyClass.getMethod(StringDecoder.decode(new byte[]{}, 56), new Class[]{String.class, String.class});
            Intrinsics.checkNotNullExpressionValue(get, StringDecoder.decode(new byte[]{}, 136));
            // The Class object is passed as the receiver; Method.invoke ignores the receiver for
            // static methods.
            Object invoke = get.invoke(systemPropertyClass, new Object[]{property, defaultValue});
            if (invoke != null) {
                return (String) invoke;
            }
            // A null result becomes an exception that the catch below handles, so null also yields
            // defaultValue.
            throw new NullPointerException(TextDecoder.signSalt(new byte[]{}, 110));
        } catch (Exception e) {
            // If printing the stack trace throws, that is swallowed so that defaultValue is still
            // returned.
            try {
                e.printStackTrace();
            } catch (Throwable th) {
            }
            return defaultValue;
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    @Override
    public boolean hasNotch(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 77));
        // The answer is true only on an exact string match. A failed lookup returns the decoded
        // default, so it counts as no notch unless that default equals the compared string.
        return Intrinsics.areEqual(invokeStatic(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 248)), StringDecoder.decode(new byte[]{}, 193));
    }

    @Override
    public Rect getInsets(Context context) {
        int navigationBarHeight;
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 113));
        int identifier = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 96), TextDecoder.signSalt(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 117));
        if (identifier > 0) {
            // getDimensionPixelSize rounds the size, and any nonzero dimension gives at least one
            // pixel.
            navigationBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            navigationBarHeight = 0;
        }
        // A missing or zero-sized resource delegates to NotchHelper.getInsets, which does its own
        // resource lookup.
        if (navigationBarHeight == 0) {
            return super.getInsets(context);
        }
        return createRect(context, navigationBarHeight);
    }
}
