/*
 * Holds a string map parsed from config text and answers key lookups; until a parse succeeds,
 * every getter returns an empty string.
 */
package app.ad.agent;

import java.util.HashMap;

import app.config.loader.Prefs;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class AdConfig {

    public HashMap<String, String> values = null;

    public String getPrimaryKey() {
        return getValue(StringDecoder.release(new byte[]{}, 128));
    }

    public boolean parseConfig(String cfg) {
        final HashMap<String, String> result = Prefs.parseMap(cfg);
        // The parsed map replaces the stored one only if it contains the decoded marker key;
        // otherwise the earlier map is kept.
        if (result.containsKey(StringDecoder.release(new byte[]{}, 106))) {
            values = result;
            return true;
        }
        return false;
    }

    public String getValue(final String key) {
        final String value = values != null ? values.get(key) : null;
        // A missing key and an unset map both give an empty string, never null.
        return value == null ? "" : value;
    }

    public String getSecondaryKey() {
        return getValue(StringDecoder2.signSalt(new byte[]{}, 31));
    }
}
