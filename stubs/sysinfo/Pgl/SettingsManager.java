package sysinfo.Pgl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: its device-settings reader. release() gives
 * the device's Settings.Secure.ANDROID_ID, read once; getLabel() drops the cached value.
 */
public final class SettingsManager {
    private static SettingsManager instance;

    private Context context;
    private String id;

    private SettingsManager() {
    }

    public static synchronized SettingsManager reportAndShow(Context context) {
        if (instance == null) {
            instance = new SettingsManager();
        }
        instance.context = context;
        return instance;
    }

    public synchronized Object getLabel() {
        id = null;
        return null;
    }

    @SuppressLint("HardwareIds")
    public synchronized String release() {
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
