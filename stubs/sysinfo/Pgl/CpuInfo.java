package sysinfo.Pgl;

import android.content.Context;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: its CPU reader. adItem() gives the number of
 * processors available to the app.
 */
public final class CpuInfo {
    private static final CpuInfo INSTANCE = new CpuInfo();

    private CpuInfo() {
    }

    public static CpuInfo reportAndShow(Context context) {
        return INSTANCE;
    }

    public int adItem() {
        return Runtime.getRuntime().availableProcessors();
    }
}
