package com.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

import app.config.loader.PrefsStore;
import app.json.ConfigCache;
import app.promo.dialog.AppContext;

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

    private static Context app() {
        return AppContext.getInstance().getAppContext();
    }

    /** The SIM's serial number, "" when the app may not read it or there is no SIM. */
    public static String getSimSerial() {
        try {
            TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The user id the app keeps from its server's answers ("" until one came). */
    public static String getStoredUserId() {
        return ConfigCache.userId;
    }

    /** The distribution channel the app keeps from its server's answers ("" until one came). */
    public static String getAppChannel() {
        return ConfigCache.channel;
    }

    /** The channel reported to the analytics SDK: the app's channel. */
    public static String getUmengChannel() {
        return getAppChannel();
    }

    /** MD5 (hex) of the device's Android id. */
    public static String getHashedDeviceId() {
        try {
            String androidId = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The SSID of the connected Wi-Fi network, "" when there is none or it may not be read. */
    public static String resolveWifiSsid() {
        try {
            WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid;
        } catch (Throwable e) {
            return "";
        }
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** The music stream's volume. */
    public static int getMusicVolume() {
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The battery's charge in percent, as the battery service reports it. */
    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) app().getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The battery's charge in percent, from the last battery-changed broadcast. */
    public static int getBatteryLevel2() {
        Intent battery = app().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The text decrypted with the key (AES over Base64), "" when it cannot be. */
    public static String decryptText(String text, String key) {
        return app.analytics.store.version.AdManager.AesCipher.decrypt(text, key);
    }
}
