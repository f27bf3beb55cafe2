/*
 * Deletes event rows older than midnight seven days back from an EventDatabase. The work holds the
 * lock on the database's helper, so it runs one at a time with other code synchronised on that
 * helper. It first queries matching rows and deletes only when that query returns any, then logs
 * the delete count and, when debug logging is on, the remaining count. Errors are logged rather
 * than thrown, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase database;

    public OldRecordCleaner(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(database)) {
            Cursor oldEvents = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(database).getWritableDatabase();
                // 计算一周前的时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Example: on day 10 of the year at 15:30, this sets day 3 and the next lines zero
                // the hour, minute and second, giving 00:00:00 on day 3. A lenient Calendar rolls
                // a day below 1 into the previous year. Milliseconds keep the current value.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long time7DaysAgo = calendar.getTimeInMillis();

                String whereClause = StringDecoder2.client(new byte[]{}, 176);
                // The same clause and argument drive both the query and the delete, so the rows
                // counted and the rows deleted share one cutoff.
                String[] whereArgs = new String[]{Long.toString(time7DaysAgo)};
                // An empty column array is passed because only getCount is read from this cursor.
                oldEvents = db.query(StringDecoder.name(new byte[]{}, 142), new String[]{},
                        whereClause, whereArgs, null, null, StringDecoder.name(new byte[]{}, 30));
                if (oldEvents.getCount() != 0) {
                    int deleteCount = db.delete(StringDecoder2.client(new byte[]{}, 127), whereClause, whereArgs);
                    Logger2.log(StringDecoder.name(new byte[]{-2, -102, -41, -72, -42, -65, -53, -92, -42, -101, -6, -108, -11, -110, -9, -123}, 191), StringDecoder2.client(new byte[]{}, 40) + deleteCount);
                }
                if (Logger2.debugEnabled) {
                    Logger2.log(StringDecoder2.client(new byte[]{}, 41), StringDecoder.name(new byte[]{}, 125) + database.count());
                }
            } catch (Exception e) {
                Logger2.d(StringDecoder.name(new byte[]{}, 254), StringDecoder.name(new byte[]{}, 82) + e);
            } finally {
                if (oldEvents != null) {
                    oldEvents.close();
                }
            }
        }
    }
}
