package com.xiaomi.onetrack.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a config key the server announced a newer version of, then clears its pending mark.
 */
public class ProcessTask implements Runnable {
    public final UploadManager.UploadHandler handler;
    public final String key;

    public ProcessTask(UploadManager.UploadHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            List<String> keys = new ArrayList<>();
            keys.add(key);
            UploadManager.requestUpload(keys);
        } finally {
            UploadManager.getStatusMap().remove(key);
        }
    }
}
