package sysinfo.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reflectively loads a class and calls one of its methods with the context.
 */
public class ReflectiveProvider {

    public final Context context;
    public Class<?> targetClass;
    public Object targetInstance;
    public Method targetMethod;

    public ReflectiveProvider(Context context) {
        this.context = context;
        try {
            targetClass = Class.forName((String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}));
            targetInstance = targetClass.newInstance();
        } catch (Exception ignored) {
        }
        try {
            targetMethod = targetClass.getMethod((String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}), Context.class);
        } catch (Exception ignored) {
        }
    }

    public String fetchValue() {
        Context ctx = context;
        Method m = targetMethod;
        Object inst = targetInstance;
        if (inst != null && m != null) {
            try {
                return (String) m.invoke(inst, ctx);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
