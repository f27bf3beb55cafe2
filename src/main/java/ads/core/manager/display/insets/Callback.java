package ads.core.manager.display.insets;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import support.runtime.checks.Checker;

public final class Callback extends StringDecoder2 {
    public final String release = TextDecoder.signSalt(new byte[]{}, 153);

    // Calls a static (String, String) getter on a reflectively loaded class; any failure yields defaultValue.
    public final String invokeStatic(String property, String defaultValue) {
        Checker.trace(property, TextDecoder.signSalt(new byte[]{}, 242));
        Checker.trace(defaultValue, TextDecoder.signSalt(new byte[]{}, 0));
        try {
            Class systemPropertyClass = Class.forName(this.release);
            Checker.verify(systemPropertyClass, StringDecoder.decode(new byte[]{}, 101));
            Method get = systemPropertyClass.getMethod(StringDecoder.decode(new byte[]{}, 56), new Class[]{String.class, String.class});
            Checker.verify(get, StringDecoder.decode(new byte[]{}, 136));
            Object invoke = get.invoke(systemPropertyClass, new Object[]{property, defaultValue});
            if (invoke != null) {
                return (String) invoke;
            }
            throw new NullPointerException(TextDecoder.signSalt(new byte[]{}, 110));
        } catch (Exception e) {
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
    public boolean hasNavigationBar(Context context) {
        Checker.trace(context, StringDecoder.decode(new byte[]{}, 77));
        return Checker.isMatch(invokeStatic(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 248)), StringDecoder.decode(new byte[]{}, 193));
    }

    @Override
    public Rect getInsets(Context context) {
        int navigationBarHeight;
        Checker.trace(context, StringDecoder.decode(new byte[]{}, 113));
        int identifier = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 96), TextDecoder.signSalt(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 117));
        if (identifier > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            navigationBarHeight = 0;
        }
        if (navigationBarHeight == 0) {
            return super.getInsets(context);
        }
        return createRect(context, navigationBarHeight);
    }
}
