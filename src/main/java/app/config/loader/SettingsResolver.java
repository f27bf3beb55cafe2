/*
 * Resolves three string settings through ManifestSettings.readSetting, each trying a decoded key
 * first and then a decoded key with SettingKeys.keyPrefix prepended. The primary and secondary
 * getters end with a decoded default, while the fallback getter has none.
 */
package app.config.loader;

import android.content.Context;
import android.text.TextUtils;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class SettingsResolver {

    public static String getPrimaryValue(Context context) {
        String readSetting = ManifestSettings.readSetting(context, StringDecoder.decode(new byte[]{}, 161));
        // TextUtils.isEmpty counts both null and an empty string as missing, so either one
        // triggers the prefixed retry.
        if (TextUtils.isEmpty(readSetting)) {
            readSetting = ManifestSettings.readSetting(context, withPrefix(StringDecoder.decode(new byte[]{}, 23)));
        }
        // The default is used only when both lookups come back empty.
        return TextUtils.isEmpty(readSetting) ? StringDecoder2.signSalt(new byte[]{}, 20) : readSetting;
    }

    public static String getSecondaryValue(Context context) {
        String readSetting = ManifestSettings.readSetting(context, StringDecoder.decode(new byte[]{}, 39));
        if (TextUtils.isEmpty(readSetting)) {
            readSetting = ManifestSettings.readSetting(context, withPrefix(StringDecoder2.signSalt(new byte[]{}, 83)));
        }
        return TextUtils.isEmpty(readSetting) ? StringDecoder2.signSalt(new byte[]{}, 128) : readSetting;
    }

    // Prepends the shared key prefix.
    public static String withPrefix(String str) {
        return SettingKeys.keyPrefix + str;
    }

    public static String getFallbackValue(Context context) {
        String readSetting = ManifestSettings.readSetting(context, StringDecoder2.signSalt(new byte[]{}, 104));

        // The prefixed result is returned as is, with no default behind it.
        return TextUtils.isEmpty(readSetting) ? ManifestSettings.readSetting(context, withPrefix(StringDecoder.decode(new byte[]{}, 53))) : readSetting;

    }
}
