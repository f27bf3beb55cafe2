package com.xiaomi.onetrack.storage;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads every stored batch once, unless such a run is already going.
 */
public class StartTask implements Runnable {
    public final RetryHandler handler;

    public StartTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = RetryHandler.getRunning(handler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            UploadManager.getInstance().uploadPending(2);
        } finally {
            running.set(false);
        }
    }
}
