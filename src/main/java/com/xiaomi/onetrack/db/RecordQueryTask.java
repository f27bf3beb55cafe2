package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * A callable task that queries a specific record from the database by its key.
 * This class encapsulates the logic for querying a record and converting the
 * database cursor data into a {@link CacheRecord} object.
 */
public class RecordQueryTask implements Callable {
    public final ConfigManager manager;
    public final String key;

    /**
     * Constructor for RecordQueryTask.
     *
     * @param helper The ConfigManager to get the database helper instance.
     * @param key    The primary key of the record to be queried.
     */
    public RecordQueryTask(ConfigManager helper, String key) {
        this.manager = helper;
        this.key = key;
    }

    /**
     * Executes the query and returns a CacheRecord if the record is found.
     *
     * @return The queried {@link CacheRecord}, or {@code null} if not found or the query fails.
     */
    public CacheRecord queryRecord() throws Exception {
        Cursor cursor = null;
        CacheRecord record = null;
        boolean failed = false;
        try {
            try {
                String where = StringDecoder2.decode(new byte[]{}, 41);
                cursor = ConfigManager.getDbHelper(manager).getWritableDatabase()
                        .query(StringDecoder.decode(new byte[]{}, 207), null, where, new String[]{key}, null, null, null);
                int keyIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 102));
                int paramsIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 221));
                int contentIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 153));
                int timestampIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 95));
                if (cursor.moveToNext()) {
                    record = new CacheRecord();
                    record.key = cursor.getString(keyIndex);
                    String paramsJson = cursor.getString(paramsIndex);
                    if (!TextUtils.isEmpty(paramsJson)) {
                        record.params = new JSONObject(paramsJson);
                    }
                    record.percent = ConfigManager.getPercent(record.params);
                    record.content = cursor.getString(contentIndex);
                    record.timestamp = cursor.getLong(timestampIndex);
                }
            } catch (Exception e) {
                failed = true;
                Logger2.log(StringDecoder.decode(new byte[]{}, 7), e.getMessage());
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 11));
                }
            }
            throw th;
        }

        // The message logged when closing fails depends on how the query ended
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                if (failed) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 171));
                } else if (record != null) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 51));
                } else {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 178));
                }
            }
        }
        return failed ? null : record;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
