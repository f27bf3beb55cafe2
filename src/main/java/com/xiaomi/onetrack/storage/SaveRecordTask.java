package com.xiaomi.onetrack.storage;

/**
 * Appends one record to today's record file.
 */
public class SaveRecordTask implements Runnable {
    public final String state;
    public final String event;

    public SaveRecordTask(String state, String event) {
        this.state = state;
        this.event = event;
    }

    @Override
    public void run() {
        RecordFileStore.saveRecord(state, event);
    }
}
