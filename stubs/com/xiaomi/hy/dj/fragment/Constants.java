package com.xiaomi.hy.dj.fragment;

/**
 * Stand-in for the pay SDK's constants: the code reported when the channel's answer is not a known status.
 */
public final class Constants {
    public static int LOCAL_NETWORK_ERROR_CODE = -18005;

    private Constants() {
    }
}
