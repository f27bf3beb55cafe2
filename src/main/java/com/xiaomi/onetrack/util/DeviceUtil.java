package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.core.AppConfig;

import java.util.UUID;

import app.config.loader.PrefsStore;

/**
 * The device ids and facts events carry: this install's device id, the recommendation id, IMEI, OS and form.
 */
public final class DeviceUtil {
    private static final String KEY_DEVICE_ID = "ot_device_id";
    private static final String KEY_RECOMMEND_ID = "ot_recommend_id";
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private DeviceUtil() {
    }

    public static String getDeviceId() {
        return getDeviceId(AppConfig.getContext());
    }

    /** A random id made once for this install and kept. */
    public static String getDeviceId(Context context) {
        return storedId(KEY_DEVICE_ID);
    }

    /** The id sent with recommendation events outside the home region, apart from the device id. */
    public static String getRecommendId(Context context) {
        return storedId(KEY_RECOMMEND_ID);
    }

    /** The IMEI where the system still lets the app read it; empty otherwise. */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AppConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        int width = AppConfig.getContext().getResources().getConfiguration().smallestScreenWidthDp;
        return width >= TABLET_MIN_WIDTH_DP ? "tablet" : "phone";
    }

    private static synchronized String storedId(String key) {
        String id = PrefsStore.getString(key, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(key, id);
        }
        return id;
    }
}
