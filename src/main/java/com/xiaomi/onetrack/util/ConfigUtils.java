package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.core.AppConfig;

import java.util.Locale;
import java.util.UUID;

/**
 * Device, region and session facts the analytics SDK sends with events and config requests.
 */
public final class ConfigUtils {
    private static final String HOME_REGION = "CN";
    private static final String SDK_TYPE = "android";
    private static final String SESSION = UUID.randomUUID().toString();

    private ConfigUtils() {
    }

    /** Whether the app set the region process-wide; it does not, so each Configuration decides. */
    public static boolean hasInternationalSetting() {
        return false;
    }

    /** Whether the device is set to a region outside the SDK's home region. */
    public static boolean isInternational() {
        return !HOME_REGION.equalsIgnoreCase(getRegionCode());
    }

    /** Whether the host turned the SDK's network access off for the caller (tag); nothing in this app does. */
    public static boolean isDisabled(String tag) {
        return false;
    }

    /** Whether the system's own device-id service is there to give the OAID. */
    public static boolean shouldUseDeviceIdHelper() {
        return DeviceIdHelper.isAvailable(AppConfig.getContext());
    }

    public static String getSdkType() {
        return SDK_TYPE;
    }

    public static String getAndroidId() {
        Context context = AppConfig.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /** The mobile operator's name; empty without a SIM. */
    public static String getNetwork() {
        TelephonyManager tm = (TelephonyManager) AppConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getRegionCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** One id for this process's run of the app. */
    public static String getSession() {
        return SESSION;
    }
}
