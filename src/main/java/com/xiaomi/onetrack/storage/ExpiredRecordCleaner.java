/*
 * Removes database rows older than local midnight seven days ago, then sets the upload switch from
 * the number of events left. The whole job runs while holding a lock on the storage's helper
 * object. It first queries, and only when rows match does it delete with the same selection; it
 * then reads the count from the EventStorage singleton. Any exception is logged and swallowed, and
 * the cursor is closed in every case.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStorage store;

    public ExpiredRecordCleaner(EventStorage store) {
        this.store = store;
    }

    @Override
    public void run() {
        // Locking the helper object keeps this cleanup from interleaving with any other block that
        // synchronizes on the same helper instance.
        synchronized (EventStorage.getHelper(this.store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase wdb = EventStorage.getHelper(store)
                        .getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls back into the
                // previous year. For example, 10 March at 14:25 becomes 3 March at 14:25, and the
                // next three lines move it to 00:00:00.
                calendar.set(Calendar.DAY_OF_YEAR,
                        calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long expiredTime = calendar.getTimeInMillis();

                // 查询条件，参数为7天前零点的时间戳
                String selection = StringDecoder2.decode(new byte[]{}, 56);
                String[] selectionArgs = { Long.toString(expiredTime) };

                cursor = wdb.query(StringDecoder.decode(new byte[]{}, 142),
                        new String[]{}, selection,
                        selectionArgs, null, null,
                        StringDecoder.decode(new byte[]{}, 127));
                // The query only tells whether any row matches; the delete reuses the same
                // selection and argument, so both work against the same cutoff.
                if (cursor.getCount() != 0) {
                    int cnt = wdb.delete(StringDecoder2.decode(new byte[]{}, 238), selection,
                            selectionArgs);

                    Logger2.debug(StringDecoder.decode(new byte[]{}, 198),
                            StringDecoder.decode(new byte[]{}, 66) + cnt);
                }
                // The count comes from the EventStorage singleton, not from the store passed to
                // the constructor.
                long eventCount = EventStorage.getInstance().getCount();
                // 事件数为0时打开上传开关
                UploadConfig.setEnabled(eventCount == 0);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 130),
                        StringDecoder2.decode(new byte[]{}, 69) + eventCount);
            } catch (Exception e) {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 123) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
