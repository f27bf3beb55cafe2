/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the members the project calls.
 */
package com.xiaomi.ad.mediation.sdk;

public final class SdkConstants {
    /** Milliseconds in the SDK's time unit (one second). */
    public static final int TIME_UNIT_MS = 1000;
    /** How often the SDK retries a request. */
    public static final int RETRY_LIMIT = 3;

    private SdkConstants() {
    }
}
