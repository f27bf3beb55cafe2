package com.xiaomi.onetrack.crypto;

import java.security.SecureRandom;

import app.config.loader.PrefsStore;

/**
 * The key of the locally stored events: 16 random bytes made once for this install and kept.
 */
public final class KeyProvider {
    private static final String KEY_LOCAL = "ot_local_key";
    private static final int KEY_BYTES = 16;

    private KeyProvider() {
    }

    public static synchronized byte[] getKey() {
        String stored = PrefsStore.getString(KEY_LOCAL, "");
        if (!stored.isEmpty()) {
            return Base64Util.decode(stored);
        }
        byte[] key = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(key);
        PrefsStore.putString(KEY_LOCAL, Base64Util.encode(key));
        return key;
    }
}
