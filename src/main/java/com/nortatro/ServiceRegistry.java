package com.nortatro;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.store.version.api.events.NetworkClient;
import app.core.store.version.api.HandlerMapProvider;
import app.core.modules.ModuleEntry;

public final class ServiceRegistry implements HandlerMapProvider {

    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();
        SparseArray<Object> map = new SparseArray<>();
        map.put(0, new ModuleEntry());
        services.put(NetworkClient.class, map);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
