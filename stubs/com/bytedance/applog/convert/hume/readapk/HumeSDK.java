package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

/**
 * Stand-in for an ad network's channel SDK, which reads a channel that its own packaging tool wrote into the
 * APK. This build carries none of that tool's data, so there is no channel to read: null.
 */
public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
