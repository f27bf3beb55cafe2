package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's configuration entry. The id Umeng's server issues never arrives here, so
 * there is none.
 */
public final class UMConfigure {

    private UMConfigure() {
    }

    public static String getUmengZID(Context context) {
        return "";
    }
}
