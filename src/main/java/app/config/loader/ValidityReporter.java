package app.config.loader;

import android.content.Context;

import com.bridge3.NativeBridge;

import java.util.HashMap;

import app.core.store.version.core.AdSdkConfig;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class ValidityReporter{

    // Reports the value together with the result of the native check, if a reporter is set.
    public static void logEvent(Context context, String str) {
        int valid = NativeBridge.isValid(str) ? 1 : 0;
        if (AdSdkConfig.reporter != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, 110), str);
            hashMap.put(StringDecoder.decode(new byte[]{}, 121), "" + valid);
            AdSdkConfig.reporter.send(context, StringDecoder.decode(new byte[]{}, 149), hashMap);
        }
    }
}
