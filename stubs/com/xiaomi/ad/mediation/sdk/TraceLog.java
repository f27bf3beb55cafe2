/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

import android.os.Trace;

/** Trace sections around drawing. */
public final class TraceLog {
    private TraceLog() {
    }

    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    public static void endSection(String section) {
        Trace.endSection();
    }
}
