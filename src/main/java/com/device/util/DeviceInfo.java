package com.device.util;

import android.content.res.Configuration;

import app.promo.dialog.AppContext;

/**
 * 设备信息
 */
public final class DeviceInfo {
    // --- native-ad views and their data (issue 4) ---
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** 0 = 手机，1 = 平板（最小宽度 ≥ 600dp） */
    public int getDeviceType() {
        Configuration config = AppContext.getInstance().getApplication().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600 ? 1 : 0;
    }
}
