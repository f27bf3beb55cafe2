package app.json;

import app.cache.store.RecordStore;

/**
 * When queued reports are handed on: the time of the last hand-over, and a hand-over when the game leaves.
 */
public final class TaskScheduler {
    private static TaskScheduler instance;

    private long lastTime;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /** Marks the start of reporting. */
    public void markStart() {
        lastTime = System.currentTimeMillis();
    }

    /** Hands the queued reports on now. */
    public void flush() {
        lastTime = System.currentTimeMillis();
        RecordStore.getInstance().flushQueue();
    }
}
