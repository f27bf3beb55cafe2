package app.instance.base.reflect;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {
    // Returns the cached instance of the given subclass, creating and caching it on first use.
    public static synchronized <E extends SingletonBase> SingletonBase getInstance(Class<E> c) {
        if (AdLoadListener.release().containsKey(c)) {
            return (SingletonBase) AdLoadListener.release().get(c);
        }
        SingletonBase instance = null;
        try {
            instance = c.newInstance();
            AdLoadListener.release().put(c, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static final class AdLoadListener {
        public static Map<Class<? extends SingletonBase>, SingletonBase> release = new HashMap<>();

        public static Map release() {
            return release;
        }
    }
}
