/*
 * Builds one static map at class load, keying the PayOrderFactory class to a SparseArray that
 * holds a single SdkBridge at index 0, and returns that same map from both provider methods.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.store.version.api.events.PayOrderFactory;
import app.core.store.version.api.HandlerMapProvider;
import app.core.ui.SdkBridge;

public final class HandlerRegistry implements HandlerMapProvider {
    /**
     * Every instance shares this map, and callers get the map itself, so any change a caller makes
     * is seen by all.
     */
    private static final HashMap<Class, SparseArray<Object>> handlerMap = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new SdkBridge());
        handlerMap.put(PayOrderFactory.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getHandlerMap() {
        return handlerMap;
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the very same object as getHandlerMap.
        return handlerMap;
    }
}
