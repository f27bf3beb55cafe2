package com.device.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import app.config.loader.Digest;
import app.json.ConfigCache;
import app.promo.dialog.AppContext;

/**
 * Device and install facts used across the app. The public values below are the overrides that the start-up override
 * file (app.cache.CacheStorageInit) sets; each stays null (0 for the run mode) when the file does not set it.
 */
public final class DeviceInfo {
    public static int runMode;
    public static String token;
    public static String value;
    public static String cachedId;
    public static String deviceRecord;
    public static String channel;
    public static String altId;
    public static String storedValue;
    public static String value2;
    public static String installRecord;
    public static String token2;

    private DeviceInfo() {
    }

    /** The run mode that the override file sets (saveRunMode): 1 in test mode, 0 when none is set. */
    public static int getSavedMode() {
        return runMode;
    }

    public static void saveRunMode(int value) {
        runMode = value;
    }

    public static void saveToken(String value) {
        token = value;
    }

    public static void saveValue(String v) {
        value = v;
    }

    public static void setCachedId(String value) {
        cachedId = value;
    }

    public static void saveDeviceRecord(String value) {
        deviceRecord = value;
    }

    public static void saveChannel(String value) {
        channel = value;
    }

    public static void setAltId(String value) {
        altId = value;
    }

    public static void saveStoredValue(String value) {
        storedValue = value;
    }

    public static void saveValue2(String value) {
        value2 = value;
    }

    public static void saveInstallRecord(String value) {
        installRecord = value;
    }

    public static void saveToken2(String value) {
        token2 = value;
    }

    private static Context context() {
        return AppContext.getInstance().getApplication();
    }

    private static String androidId;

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

    /** The cached id that the override file sets (setCachedId), or "". */
    public static String getPersistedId() {
        return cachedId != null ? cachedId : "";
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

    /** The other id that the override file sets (setAltId), or "". */
    public static String getPlatformId() {
        return altId != null ? altId : "";
    }

    private static WeakReference<Activity> activity = new WeakReference<>(null);

    /** The page that the open calls start from. */
    public static void init(Activity page) {
        activity = new WeakReference<>(page);
    }

    /** Opens the app's page in the app market; false when no market answers. */
    public static boolean openAppMarket(String packageName) {
        return openUrl("market://details?id=" + packageName);
    }

    /** Opens the address in the browser; false when there is no page to start from or nothing answers. */
    public static boolean openUrl(String url) {
        Activity page = activity.get();
        if (page == null || url == null) {
            return false;
        }
        try {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static String getSimSerial() {
        try {
            TelephonyManager tm = (TelephonyManager)
                    context().getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getStoredUserId() {
        return ConfigCache.userId;
    }

    /** The channel that the override file sets (saveChannel), else the one the config cache keeps. */
    public static String getAppChannel() {
        return channel != null ? channel : ConfigCache.channel;
    }

    public static String getUmengChannel() {
        return getAppChannel();
    }

    public static String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return Digest.hash(String.valueOf(androidId));
    }

    public static String resolveWifiSsid() {
        return getWifiName();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static int getMusicVolume() {
        AudioManager am = (AudioManager)
                context().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager)
                context().getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getBroadcastBatteryLevel() {
        Intent battery = context().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The app's own package name. */
    public static String getAppPackageName() {
        return AppContext.getInstance().getApplication().getPackageName();
    }

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** 0 = phone, 1 = tablet (smallest width at least 600dp). */
    public int getDeviceType() {
        Configuration config = AppContext.getInstance().getApplication().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600 ? 1 : 0;
    }
}
