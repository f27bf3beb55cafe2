package com.xiaomi.onetrack.util;

import app.config.loader.PrefsStore;

/**
 * Keeps the time the marked event was last stored.
 */
public final class TimeRecorder {
    private static final String KEY_TIME = "ot_marked_event_time";

    private TimeRecorder() {
    }

    public static void record(long time) {
        PrefsStore.putLong(KEY_TIME, time);
    }
}
