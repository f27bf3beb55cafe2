package com.xiaomi.onetrack.storage;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One batch of stored events to upload: their JSON, their row ids, and whether no later batch is due.
 */
public class EventBatch {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean done;

    public EventBatch(JSONArray data, int count, ArrayList<Long> ids, boolean done) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.done = done;
    }
}
