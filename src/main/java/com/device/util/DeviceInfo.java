package com.device.util;

import app.config.loader.PrefsStore;

/**
 * Device and app facts shared across the app.
 */
public final class DeviceInfo {

    static final String KEY_PLATFORM_ID = "device_platform_id";

    private DeviceInfo() {
    }

    /** The platform id this install was given, "" until one is stored. */
    public static String getPlatformId() {
        return PrefsStore.getString(KEY_PLATFORM_ID, "");
    }

    private static android.content.Context app() {
        return app.promo.dialog.AppContext.getInstance().getAppContext();
    }

    /** The SIM's serial number, "" when the app may not read it or there is no SIM. */
    public static String getSimSerial() {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    app().getSystemService(android.content.Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The user id the app keeps from its server's answers ("" until one came). */
    public static String getStoredUserId() {
        return app.json.ConfigCache.userId;
    }

    /** The distribution channel the app keeps from its server's answers ("" until one came). */
    public static String getAppChannel() {
        return app.json.ConfigCache.channel;
    }

    /** The channel reported to the analytics SDK: the app's channel. */
    public static String getUmengChannel() {
        return getAppChannel();
    }

    /** MD5 (hex) of the device's Android id. */
    public static String getHashedDeviceId() {
        String androidId = android.provider.Settings.Secure.getString(app().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return app.config.loader.Digest.hash(String.valueOf(androidId));
    }

    /** The SSID of the connected Wi-Fi network, "" when there is none or it may not be read. */
    public static String resolveWifiSsid() {
        try {
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager)
                    app().getSystemService(android.content.Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid;
        } catch (Throwable e) {
            return "";
        }
    }

    public static long getElapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    /** The music stream's volume. */
    public static int getMusicVolume() {
        android.media.AudioManager am = (android.media.AudioManager)
                app().getSystemService(android.content.Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }

    /** The battery's charge in percent, as the battery service reports it. */
    public static int getBatteryLevel() {
        android.os.BatteryManager bm = (android.os.BatteryManager)
                app().getSystemService(android.content.Context.BATTERY_SERVICE);
        return bm == null ? -1 : bm.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The battery's charge in percent, from the last battery-changed broadcast. */
    public static int getBatteryLevel2() {
        android.content.Intent battery = app().registerReceiver(null,
                new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
