package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * Implements the task of saving onetrack event data to the database and then
 * requesting an upload.
 */
public class DataSaveTask implements Runnable {
    /**
     * The save event data.
     */
    public final TrackEvent event;
    /**
     * The associated EventStorage.
     */
    public final EventStorage owner;

    /**
     * Constructs a new DataSaveTask.
     *
     * @param storage The EventStorage instance that manages this task.
     * @param entity  The track event to be saved.
     */
    public DataSaveTask(EventStorage storage, TrackEvent entity) {
        this.owner = storage;
        this.event = entity;
    }


    /**
     * The core logic of the task. It attempts to insert the event into the database.
     * If successful, it also schedules an upload for the event's type.
     */
    @Override
    public void run() {
        try {
            EventStorage.insertEventFor(owner, event);
            EventDatabase.getInstance().addEvent(event);
            Logger2.log(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 152) + event.getCategory() + StringDecoder.decode(new byte[]{}, 0) + event.getExtras().toString());
            int priority = event.getEventType();
            UploadManager.getInstance().scheduleUpload(priority,false);
        } catch (Exception ex) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 183), ex);
        }
    }
}
