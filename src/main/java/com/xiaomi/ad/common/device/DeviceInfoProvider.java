/*
 * Supplies a device identifier by delegating to the shared IdentifierManager, and reports whether
 * two system properties are both set.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.PropertyReader;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class DeviceInfoProvider extends DeviceIdProvider {
    public static final String HAS_DEVICE_IDS_KEY_A = null;
    public static final String HAS_DEVICE_IDS_KEY_B = null;

    /**
     * True only when both properties read through PropertyReader are non-empty; if the first is
     * null or empty, the second is never read.
     */
    public static boolean hasDeviceIds() {
        return !TextUtils.isEmpty(PropertyReader.get(StringDecoder.decode(new byte[]{}, 213)))
                && !TextUtils.isEmpty(PropertyReader.get(StringDecoder2.decode(new byte[]{}, 71)));
    }

    @Override
    public String getDeviceId(Context context) {
        return IdentifierManager.getInstance(context).getDeviceId();
    }
}
