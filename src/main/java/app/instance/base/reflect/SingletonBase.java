/*
 * Keeps one lazily created instance of each SingletonBase subclass in a shared map keyed by class.
 */
package app.instance.base.reflect;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {
    // Returns the cached instance of the given subclass, creating and caching it on first use.
    public static synchronized <E extends SingletonBase> SingletonBase getInstance(Class<E> c) {
        // The method is synchronized on SingletonBase, so concurrent first calls create at most
        // one instance per class.
        if (Registry.instances().containsKey(c)) {
            return (SingletonBase) Registry.instances().get(c);
        }
        SingletonBase instance = null;
        try {
            // This needs an accessible no-argument constructor. If creation fails, null is
            // returned and nothing is cached, so the next call tries again.
            instance = c.newInstance();
            Registry.instances().put(c, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static final class Registry {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map instances() {
            return instances;
        }
    }
}
