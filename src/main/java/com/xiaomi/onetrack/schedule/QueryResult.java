package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/**
 * One batch of stored event records, and whether it reached the last stored one.
 */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isEnd;

    public QueryResult(int count, ArrayList<EventRecord> events, boolean isEnd) {
        this.count = count;
        this.events = events;
        this.isEnd = isEnd;
    }
}
