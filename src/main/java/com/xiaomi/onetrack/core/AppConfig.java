package com.xiaomi.onetrack.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The analytics SDK's view of the host app: its context, package, version and console app id.
 */
public final class AppConfig {
    private static volatile Context context;
    /** The console app id; no line of this app supplies one, so requests carry it empty. */
    private static String appId = "";

    private AppConfig() {
    }

    /** Set once by the Application before the SDK starts. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The sender header of upload requests: the host's package. */
    public static String getRequestHeaderValue() {
        return getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
