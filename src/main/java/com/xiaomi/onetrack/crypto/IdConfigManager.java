/*
 * Holds one process-wide copy of the config that the config server hands out, cached in memory
 * and, encrypted, in preferences. getIds tries the in-memory cache first, then the stored copy
 * decrypted with KeyStoreCipher, and calls fetchConfig over the network only if both are missing.
 * fetchConfig sends a fresh key wrapped by RsaCipher and uses that key to decrypt the reply's
 * data. It keeps the result in cachedConfig and writes a KeyStore-encrypted copy and an update
 * time back to preferences. On failure the previous cached value, possibly null, is returned.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.http.HttpRequester;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtil;
import com.xiaomi.onetrack.util.ServerUrlProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.u6b1au6b1au8070u8070_2;
import app.Strings.Strings.Decoder.Cipher2.u8975u6b1au6b1au8975u7e92;

/**
 * The id config from the config server: the key event uploads are encrypted with and the id their requests carry,
 * kept encrypted with the key store's key.
 */
public class IdConfigManager {
    private static final String KEY_CONFIG_PREFIX = u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 160);
    private static final String KEY_CONFIG_SUFFIX = u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 41);
    private static final String KEY_CONFIG_VERSION = u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 129);
    private static final String KEY_CONFIG_NAME = u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 235);
    /**
     * Returned by fetchConfig when the feature is disabled. This one object is shared, so any key
     * added to it would be seen by every caller.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * Null until loaded from storage or fetched. A failed fetch leaves it unchanged, not cleared.
     */
    private JSONObject cachedConfig = null;
    /**
     * The same two-element array is refilled and returned by every getIds call, so a caller
     * holding an earlier result sees later values.
     */
    private String[] ids = new String[2];
    /**
     * Captured once when the singleton is built, and used for every later KeyStore encryption and
     * decryption.
     */
    private Context context = AppConfig.getContext();

    private IdConfigManager() {
    }

    public static IdConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Does nothing unless debug logging is on; otherwise it logs one of two messages, depending on
     * whether either id is empty.
     */
    private void checkAndLogIds() {
        if (!Logger2.debugEnabled) return;
        if (TextUtils.isEmpty(ids[0])
                || TextUtils.isEmpty(ids[1])) {
            Logger2.logDebug(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 237),
                    u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 169));
        } else {
            Logger2.logDebug(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 235),
                    u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 170));
        }
    }

    /**
     * Tries memory, then storage, then the network. A storage hit is kept in cachedConfig so later
     * calls skip decryption, while a network result is cached by fetchConfig itself. If everything
     * fails, null is returned and getIds turns it into empty ids.
     */
    private JSONObject getCachedConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = loadConfigFromStorage();
            if (config != null) {
                cachedConfig = config;
            }
        }
        if (config == null) {
            config = fetchConfig();
        }
        return config;
    }

    /**
     * Returns null for missing data or for any failure to decrypt or parse, so a corrupt stored
     * value falls through to a network fetch.
     */
    private JSONObject loadConfigFromStorage() {
        try {
            String data = PrefUtil.getEncryptedConfig();
            if (TextUtils.isEmpty(data)) return null;
            String json = KeyStoreCipher.decryptWithKeyStore(context, data);
            return new JSONObject(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized because the shared ids array is written here. optString yields "" for a missing
     * key, so both entries are always non-null.
     */
    public synchronized String[] getIds() {
        JSONObject config = getCachedConfig();
        ids[0] = config != null
                ? config.optString(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 24)) : "";
        ids[1] = config != null
                ? config.optString(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 178)) : "";
        checkAndLogIds();
        return ids;
    }

    public JSONObject fetchConfig() {
        try {
            // When disabled, returns the empty object without touching the cache or storage, so
            // getIds yields two empty ids.
            if (ConfigUtils.isDisabled(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 120))) return EMPTY_JSON;
            // A new key is made for each request. It travels RSA-wrapped and Base64-encoded, and
            // the local copy decrypts the reply's data field.
            byte[] keyData = AesCipher.generateAesKey();
            String k = Base64Util.encode(RsaCipher.encryptWithDefaultKey(keyData));
            Map<String, String> params = new HashMap<>();
            params.put(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 181), k);
            String result = HttpRequester.sendRequestWithSign(ServerUrlProvider.getInstance().getConfigUrl(),
                    params, true);
            // An empty reply, a nonzero code or a missing data object each keep the previous
            // cachedConfig.
            if (TextUtils.isEmpty(result)) return cachedConfig;
            JSONObject json = new JSONObject(result);
            int code = json.optInt(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 15));
            JSONObject data = json.optJSONObject(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 81));
            if (code != 0 || data == null) return cachedConfig;

            String dataStr = data.optString(u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 126));
            String configVersion = data.optString(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 122));
            if (TextUtils.isEmpty(dataStr) || TextUtils.isEmpty(configVersion)) {
                return cachedConfig;
            }
            // The decrypted bytes are stored as Base64 text, not as decoded characters.
            String configStr = Base64Util.encode(AesCipher.decrypt(Base64Util.decode(dataStr), keyData));

            // Only the encoded config and its version are kept; the rest of the reply is dropped.
            JSONObject object = new JSONObject();
            object.put(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 154), configStr);
            object.put(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 93), configVersion);
            // Set before persisting, so if encrypting or saving fails the new config still stays
            // in memory and is returned at the end.
            cachedConfig = object;

            String cipherConfig = KeyStoreCipher.encryptWithKeyStore(context, object.toString());
            PrefUtil.setEncryptedConfig(cipherConfig);
            PrefUtil.setConfigUpdateTime(System.currentTimeMillis());
        } catch (Exception ex) {
            Logger2.logError(u8975u6b1au6b1au8975u7e92.襵欚欚襵纒(new byte[]{}, 83),
                    u6b1au6b1au8070u8070_2.襵欚欚襵纒(new byte[]{}, 152) + ex.toString());
        }
        return cachedConfig;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first used, so creation is lazy and
     * needs no explicit locking.
     */
    public static final class InstanceHolder {
        private static final IdConfigManager INSTANCE = new IdConfigManager();

        private InstanceHolder() {
        }

        public static IdConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
