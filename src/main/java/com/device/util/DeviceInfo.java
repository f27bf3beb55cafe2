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

    private static java.lang.ref.WeakReference<android.app.Activity> activity = new java.lang.ref.WeakReference<>(null);

    /** The page that the open calls start from. */
    public static void init(android.app.Activity page) {
        activity = new java.lang.ref.WeakReference<>(page);
    }

    /** Opens the app's page in the app market; false when no market answers. */
    public static boolean openAppMarket(String packageName) {
        return openUrl("market://details?id=" + packageName);
    }

    /** Opens the address in the browser; false when there is no page to start from or nothing answers. */
    public static boolean openUrl(String url) {
        android.app.Activity page = activity.get();
        if (page == null || url == null) {
            return false;
        }
        try {
            page.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
