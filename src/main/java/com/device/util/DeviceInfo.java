package com.device.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.config.loader.PrefsStore;
import app.promo.dialog.AppContext;

/**
 * Facts about the device, read from the system on the Application context.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    private static Context context() {
        return AppContext.getInstance().getApplication();
    }

    private static String androidId;

    static final String KEY_PERSISTED_ID = "device_persisted_id";

    /** SSID of the connected Wi-Fi network without quotes, or "". */
    public static String getWifiName() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            String ssid = info != null ? info.getSSID() : null;
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            return ssid.replace("\"", "");
        } catch (Throwable t) {
            return "";
        }
    }

    /** The phone's IMEI where the app may read it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm != null ? tm.getDeviceId() : null;
            return id != null ? id : "";
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    /** Settings.Secure.ANDROID_ID, read once. */
    @SuppressLint("HardwareIds")
    public static String getCachedAndroidId() {
        if (androidId == null) {
            try {
                androidId = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable t) {
                return "";
            }
        }
        return androidId != null ? androidId : "";
    }

    /** An id kept in the app's store, or "". */
    public static String getPersistedId() {
        return PrefsStore.getString(KEY_PERSISTED_ID, "");
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** A system property (android.os.SystemProperties, by reflection), or "". */
    public static String getSystemProperty(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value != null ? (String) value : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /** The serial number from the ro.serialno system property, or "". */
    public static String getSerialViaReflection() {
        return getSystemProperty("ro.serialno");
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /** Wall-clock time of the last boot, in milliseconds. */
    public static long getBootTimeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
