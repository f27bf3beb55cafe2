package com.xiaomi.onetrack.util;

import android.os.Build;

/**
 * The device model events carry.
 */
public final class ModelProvider {
    private static final ModelProvider INSTANCE = new ModelProvider();

    private ModelProvider() {
    }

    public static ModelProvider getInstance() {
        return INSTANCE;
    }

    public String getModel() {
        return Build.MODEL;
    }
}
