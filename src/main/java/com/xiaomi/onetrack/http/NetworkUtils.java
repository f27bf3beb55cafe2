package com.xiaomi.onetrack.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack.NetType;
import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class NetworkUtils {
    private static final String LOG_TAG = null;
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    public static boolean isNetworkConnected() {
        Context context = AppConfig.getContext();
        if (context != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 180))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 38));
            }
        }
        return false;
    }

    public static NetType getNetType(Context context) {
        NetType type;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 6))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == 1) {
                    return NetType.WIFI;
                }
                if (activeNetworkInfo.getType() != 0) {
                    return activeNetworkInfo.getType() == 9 ? NetType.ETHERNET : NetType.UNKNOWN;
                }
                // 按移动网络子类型归类为 2G/3G/4G/5G
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case CODE_16:
                    case 11:
                        type = NetType.MOBILE_2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case CODE_17:
                    case 12:
                    case 14:
                    case 15:
                        return NetType.MOBILE_3G;
                    case CODE_18:
                    case CODE_19:
                    case 13:
                        return NetType.MOBILE_4G;
                    case CODE_20:
                        return NetType.MOBILE_5G;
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
        return NetType.UNKNOWN;
    }
}
