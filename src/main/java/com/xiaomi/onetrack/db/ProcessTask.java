package com.xiaomi.onetrack.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a config key the server announced a newer version of, then clears its pending mark.
 */
public class ProcessTask implements Runnable {
    public final ConfigUpdater.UpdateHandler handler;
    public final String key;

    public ProcessTask(ConfigUpdater.UpdateHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            List<String> keys = new ArrayList<>();
            keys.add(key);
            ConfigUpdater.requestUpdate(keys);
        } finally {
            ConfigUpdater.getStatusMap().remove(key);
        }
    }
}
