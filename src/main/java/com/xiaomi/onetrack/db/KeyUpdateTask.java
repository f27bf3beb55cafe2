package com.xiaomi.onetrack.db;

/**
 * Refreshes one config key from the server when its kept copy is due.
 */
public class KeyUpdateTask implements Runnable {
    public final String key;

    public KeyUpdateTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        ConfigUpdater.updateKey(key);
    }
}
