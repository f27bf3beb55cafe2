/*
 * Stand-in for the MiMo ad SDK's common utilities (outside ad service): only the members the project calls.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/** Gives the device id the SDK reports. */
public abstract class DeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
