/*
 * Deletes the stored rows for one event id when run, using the writable database from the helper
 * that ConfigManager exposes for the given manager; any failure is printed and swallowed.
 */
package com.xiaomi.onetrack.db;

import android.database.sqlite.SQLiteDatabase;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class DeleteEventTask implements Runnable {
    public final ConfigManager manager;
    public final String eventId;

    public DeleteEventTask(ConfigManager manager, String eventId) {
        this.manager = manager;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelper(manager).getWritableDatabase();
            String whereClause = StringDecoder2.decode(new byte[]{}, 252);
            // The event id is bound as a selection argument instead of being put into the where
            // text.
            String[] whereArgs = {eventId};
            db.delete(StringDecoder2.decode(new byte[]{}, 132), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
