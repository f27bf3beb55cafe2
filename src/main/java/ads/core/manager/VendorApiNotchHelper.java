/*
 * Detects a notch through a vendor's static feature-query method, which it looks up by reflection
 * at run time. hasNotch asks about two feature values and reports a notch when either is
 * supported. isFeatureSupported answers false when the class or method is not found. Access and
 * invocation failures are passed on to the caller.
 */
package ads.core.manager;

import android.content.Context;
import ads.core.manager.display.insets.NotchHelper;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class VendorApiNotchHelper extends NotchHelper {
    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[]{}, 159));
        // The non-short-circuit | runs both queries even when the first one already returns true.
        return isFeatureSupported(32) | isFeatureSupported(8);
    }

    // Calls a static (int) -> boolean method on a class looked up by name.
    public final boolean isFeatureSupported(int i) throws IllegalAccessException, InvocationTargetException {
        String signSalt = app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 254);
        boolean z = false;
        try {
            Class<?> cls = Class.forName(signSalt);
            Intrinsics.checkNotNullExpressionValue(cls, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 178));
            Method method = cls.getMethod(app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 68), Integer.TYPE);
            // The class object is passed as the receiver. Method.invoke ignores the receiver for a
            // static method.
            Object invoke = method.invoke(cls, Integer.valueOf(i));
            // A null result becomes a NullPointerException rather than being returned as false.
            if (invoke != null) {
                return (Boolean) invoke;
            }
            throw new NullPointerException(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 255));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return z;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return z;
        }
    }
}
