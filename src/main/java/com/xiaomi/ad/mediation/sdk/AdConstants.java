/*
 * Holds shared mediation settings: two ConfigKey wrappers, several string keys, and timing values
 * derived from SdkConstants.
 */
package com.xiaomi.ad.mediation.sdk;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class AdConstants {

    public static final String KEY_F = null;
    public static final ConfigKey KEY_A = new ConfigKey(StringDecoder.decode(new byte[]{}, 204));
    public static final ConfigKey KEY_B = new ConfigKey(StringDecoder2.decode(new byte[]{}, 54));

    /**
     * Thirty times SdkConstants.TIME_UNIT_MS, so changing that unit rescales this timeout;
     * RETRY_COUNT simply mirrors SdkConstants.RETRY_LIMIT.
     */
    public static final int TIMEOUT_MS = SdkConstants.TIME_UNIT_MS * 30;
    public static final int RETRY_COUNT = SdkConstants.RETRY_LIMIT;
    public static final String KEY_C = StringDecoder2.decode(new byte[]{}, 197);
    public static final String KEY_D = StringDecoder2.decode(new byte[]{}, 183);
    public static final String KEY_E = StringDecoder.decode(new byte[]{}, 156);
}
