package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Stand-in for a short-video ad network's monitor SDK, which reads a channel that its own packaging tool wrote
 * into the APK. This build carries none of that tool's data, so there is no channel to read: null.
 */
public final class TurboHelper {
    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
