/*
 * Holds a fixed service table keyed by class, then by integer slot, filled once at class load with
 * one DefaultConfigListener in slot 0 under ServiceType. getServices returns that same shared map.
 */
package com.syriro;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.common.core.ServiceProvider;
import app.core.base.common.core.service.ServiceType;
import app.core.plugin.listener.DefaultConfigListener;

public final class ServiceRegistry implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> serviceSparseArray = new SparseArray<>();
        serviceSparseArray.put(0, new DefaultConfigListener());
        services.put(ServiceType.class, serviceSparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
