package ads.core.manager;

import android.content.Context;
import ads.core.manager.display.insets.StringDecoder2;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AdSdkProvider extends StringDecoder2 {
    @Override
    public boolean hasNavigationBar(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[]{}, 159));
        return isSdkEnabled(32) | isSdkEnabled(8);
    }

    // Calls a static (int) -> boolean method on a class looked up by name.
    public final boolean isSdkEnabled(int i) throws IllegalAccessException, InvocationTargetException {
        String signSalt = app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[0], 254);
        boolean z = false;
        try {
            Class<?> cls = Class.forName(signSalt);
            Intrinsics.checkNotNullExpressionValue(cls, app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 178));
            Method method = cls.getMethod(app.Strings.Strings.Decoder.Cipher2.StringDecoder.signSalt(new byte[0], 68), Integer.TYPE);
            Object invoke = method.invoke(cls, Integer.valueOf(i));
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
