package com.xiaomi.onetrack.db;

/**
 * Refreshes one config key from the server when its kept copy is due.
 */
public class UploadTask implements Runnable {
    public final String key;

    public UploadTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        UploadManager.uploadKey(key);
    }
}
