package app.core.store.version.api;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of services: each service interface maps to its implementations by index.
 * Its implementers name the one method two ways; getHandlerMap gives the same map as getServices.
 */
public interface HandlerMapProvider {

    HashMap<Class, SparseArray<Object>> getServices();

    default HashMap<Class, SparseArray<Object>> getHandlerMap() {
        return getServices();
    }
}
