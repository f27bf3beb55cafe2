package cn.com.wali.basetool;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game-centre SDK's in-memory value store: values the SDK puts under a key for the session.
 */
public final class ValueStore {
    private static final ValueStore INSTANCE = new ValueStore();

    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    private ValueStore() {
    }

    public static ValueStore getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return key == null ? null : values.get(key);
    }
}
