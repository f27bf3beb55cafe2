package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.event.EventBundle;
import com.xiaomi.onetrack.event.EventRecord;

import java.util.List;

/**
 * Stores the records an event bundle splits into.
 */
public class AddEventTask implements Runnable {
    public final EventDatabase database;
    public final TrackEvent event;

    public AddEventTask(EventDatabase database, TrackEvent event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBundle)) {
            return;
        }
        List<EventRecord> records = ((EventBundle) event).getEvents();
        if (records != null) {
            for (EventRecord record : records) {
                EventDatabase.insert(database, record);
            }
        }
    }
}
