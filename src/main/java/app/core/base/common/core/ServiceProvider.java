package app.core.base.common.core;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of services: each service interface maps to its implementations by index.
 */
public interface ServiceProvider {

    HashMap<Class, SparseArray<Object>> getServices();
}
