package app.core.store.version.api;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of services: each service interface maps to its implementations by index.
 * Its implementers name the one method two ways (each implements one); both give the same map.
 */
public interface HandlerMapProvider {

    default HashMap<Class, SparseArray<Object>> getServices() {
        return getHandlerMap();
    }

    default HashMap<Class, SparseArray<Object>> getHandlerMap() {
        return getServices();
    }
}
