package sysinfo.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reflectively calls a method taking a String and returning a double; returns the result as an integer string.
 */
public final class ReflectiveInvoker extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        double res = 0.0;
        try {
            Class<?> cls = Class.forName(new String(ByteCodec.adItem((String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}))));
            Object inst = cls.getConstructor(Context.class).newInstance(ctx);
            Method m = cls.getDeclaredMethod(new String(ByteCodec.adItem((String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}))), String.class);
            m.setAccessible(true);
            res = (Double) m.invoke(inst, new String(ByteCodec.adItem((String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}))));
        } catch (Throwable t) {
        }
        return Integer.toString((int) res);
    }
}
