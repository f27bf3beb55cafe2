package com.xiaomi.onetrack.api;

/**
 * The host's receiver of the records kept in the record files: each record's state and event JSON.
 */
public interface EventCallback {
    void onEvent(String state, String json);
}
