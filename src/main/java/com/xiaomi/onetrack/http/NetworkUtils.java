/*
 * Reports whether the device has a usable network and sorts the active connection into Wi-Fi,
 * Ethernet, a mobile generation, not connected or unknown. Both methods ask ConnectivityManager
 * for the active NetworkInfo. isNetworkConnected takes its Context from AppConfig, while
 * getNetType uses the one the caller passes in. An exception during either lookup is logged and
 * turned into a conservative result, false or UNKNOWN, instead of being thrown.
 */
package com.xiaomi.onetrack.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack.NetType;
import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class NetworkUtils {
    private static final String LOG_TAG = null;
    /** LTE carrier aggregation: TelephonyManager keeps this network type hidden. */
    private static final int NETWORK_TYPE_LTE_CA = 19;

    /**
     * Returns false when the AppConfig context is null, when there is no active network, or when
     * the lookup throws.
     */
    public static boolean isNetworkConnected() {
        Context context = AppConfig.getContext();
        if (context != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 180))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    // A network that is still connecting counts as connected here, unlike
                    // getNetType, which requires isConnected.
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 38));
            }
        }
        return false;
    }

    /**
     * The context must be non-null; a null context makes getSystemService throw a
     * NullPointerException, which the catch below logs before UNKNOWN is returned.
     */
    public static NetType getNetType(Context context) {
        NetType type;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 6))).getActiveNetworkInfo();
            // A network that is only connecting, or no active network at all, falls through to
            // NOT_CONNECTED.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NetType.WIFI;
                }
                // Any type other than Wi-Fi, mobile or Ethernet, such as Bluetooth or VPN, maps to
                // UNKNOWN.
                if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    return activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET ? NetType.ETHERNET : NetType.UNKNOWN;
                }
                // 按移动网络子类型归类为 2G/3G/4G/5G
                switch (activeNetworkInfo.getSubtype()) {
                    // The 2G and unknown branches set type and break to the shared return below,
                    // while the 3G, 4G and 5G branches return directly; both routes give the same
                    // result.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = NetType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetType.MOBILE_3G;
                    // IWLAN is counted as 4G together with plain LTE and the carrier-aggregation
                    // subtype, so LTE-CA does not fall into UNKNOWN.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case NETWORK_TYPE_LTE_CA:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetType.MOBILE_5G;
                    // Any subtype not listed, such as NETWORK_TYPE_UNKNOWN (0), reports UNKNOWN
                    // rather than a generation.
                    default:
                        type = NetType.UNKNOWN;
                        break;
                }
                return type;
            }
            return NetType.NOT_CONNECTED;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 8), e);
        }
        // Reached only after an exception was caught and logged above.
        return NetType.UNKNOWN;
    }
}
