/*
 * Keeps tracked events in a local SQLite table behind a lazily created singleton. Work is handed
 * to TaskRunner: the constructor posts an OldRecordCleaner, addEvent posts an AddEventTask, and
 * the static insert helper lets those tasks reach the private insertRecord. loadEvents returns up
 * to MAX_BATCH_SIZE rows that pass isWithinRetention, and callers then remove delivered rows with
 * deleteByIds or deleteBatch. loadEvents, deleteExpired, insertRecord, deleteByIds and deleteBatch
 * all lock on the shared dbHelper, so these reads, inserts and deletes from different threads run
 * one at a time.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.task.TaskRunner;
import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * <p>
 * 对应DB的TABLE，此类做了很多事情，
 * 首先 构造器里初始化了openHelper,并提交了一个初始化任务
 * 其次 将数据插入DB
 * 最后 从DB里面删除数据
 */
public class EventDatabase {
    private static final int MAX_CACHE_BYTES = 200 * 1024;
    /**
     * Caps the rows that one loadEvents call returns; rows skipped by isWithinRetention do not
     * count toward it.
     */
    private static final int MAX_BATCH_SIZE = 100; // 最大批量数量
    private static final int RETENTION_DAYS = 7;
    /**
     * Rows whose status is at this level or above are never loaded by isWithinRetention.
     * deleteExpired passes it, as the string "4", as its only selection argument.
     */
    private static final int MAX_LEVEL = 4; // 最大等级
    private static final int MAX_AGE = 300;
    private static final String TAG = null;
    private static final String LOG_TAG = null;

    /**
     * Besides opening the database, this object is the monitor for every synchronized block here,
     * so the locking only holds while all of them use this same instance.
     */
    private final DatabaseHelper dbHelper;
    private static EventDatabase instance;

    /**
     * Runs only from init; the cleanup task posted by scheduleInit holds this instance and runs
     * later on TaskRunner.
     */
    private EventDatabase() {
        Context context = AppConfig.getContext();
        dbHelper = new DatabaseHelper(context);
        // 提交初始化任务
        scheduleInit();
    }

    /**
     * Static bridge to the private insertRecord; returns the new row id, or -1 if the record is
     * invalid or the insert fails.
     */
    public static long insert(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    /**
     * 删除所有缓存
     */
    private void clearAll() {
        try {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            writableDatabase.delete(StringDecoder.decode(
                    new byte[]{}, 37), null, null);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 76), StringDecoder.decode(
                    new byte[]{}, 40));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量读取事件
     */
    public QueryResult loadEvents() {
        // Returns null on any failure, so callers must check for it before using the result.
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 235), null, null, null, null, null,
                        StringDecoder2.decode(new byte[]{}, 19));

                int idIndex = cursor.getColumnIndex(StringDecoder.decode(
                        new byte[]{}, 54));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 169));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 115));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 216));
                int timeIndex = cursor.getColumnIndex(StringDecoder.decode(
                        new byte[]{}, 66));
                int dataIndex = cursor.getColumnIndex(StringDecoder.decode(
                        new byte[]{}, 174));
                int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(
                        new byte[]{}, 247));

                ArrayList<EventRecord> events = new ArrayList<>();
                int count = 0;
                // A single timestamp is taken for the whole scan, so every row is judged against
                // the same moment.
                long currentTime = System.currentTimeMillis();

                // Ineligible rows are passed over and the scan keeps moving, so a batch can come
                // from rows far down the table.
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(priorityIndex);
                    long timestamp = cursor.getLong(timeIndex);

                    if (isWithinRetention(currentTime, timestamp, status)) {
                        int id = cursor.getInt(idIndex);
                        String name = cursor.getString(dataIndex);
                        EventRecord record = new EventRecord();
                        record.setEventName(name);
                        record.setId(id);
                        record.setTimestamp(timestamp);
                        record.setStatus(status);
                        events.add(record);
                        count++;

                        // Breaking here leaves the cursor on the 100th eligible row, not past it.
                        if (count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }

                if (events.size() > 0) {

                    Logger2.i(StringDecoder.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 240) + events.size());
                    if (cursor.isAfterLast()) {
                        Logger2.i(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 236));

                    }
                }

                // The last flag is true only when the scan ran off the end of the table. With 40
                // eligible rows out of 60 the result is (40, list, true). With 250 eligible rows
                // it is (100, list, false), even if the 100th row is also the last one, because
                // the loop broke before moving on.
                return new QueryResult(count, events, cursor.isAfterLast());
            } catch (SQLiteBlobTooBigException e) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 53), e);
                clearAll();
                return null;
            } catch (Exception e) {
                Logger2.i(StringDecoder.decode(new byte[]{}, 221), "", e);
                return null;
            } finally {
                // The cursor is closed on every path, including the null returns from the catch
                // blocks.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Public and not guarded, so each call posts one more OldRecordCleaner. The constructor calls
     * it once.
     */
    public void scheduleInit() {
        OldRecordCleaner task = new OldRecordCleaner(this);
        TaskRunner.post(task);
    }

    /**
     *  从数据库里面删除参数为 MAX_LEVEL 的数据
     */
    public void deleteExpired() {
        // The query first checks whether any row matches the selection. The delete runs only when
        // there is at least one match, so an empty result skips the write.
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String selection = StringDecoder.decode(
                        new byte[]{}, 85);

                String[] whereArgs = {Long.toString(MAX_LEVEL)};
                cursor = db.query(StringDecoder.decode(new byte[]{}, 49), new String[]{}, selection, whereArgs, null, null,
                        StringDecoder2.decode(new byte[]{}, 137));

                if (cursor.getCount() != 0) {
                    int count = db.delete(StringDecoder2.decode(new byte[]{}, 79), selection, whereArgs);
                    Logger2.i(StringDecoder.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 84) + count);

                }

                // count() re-reads the total row count for debug logs only; on this path it is
                // covered by the surrounding catch.
                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 44) + count());
                }
            } catch (Exception e) {
                // Failures are logged at debug level and swallowed, so callers cannot tell whether
                // anything was deleted.
                Logger2.d(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 164) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Not synchronized and not guarded: DatabaseUtils.queryNumEntries returns the table's row
     * count, and any exception reaches the caller.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder2.decode(new byte[]{}, 49));
    }

    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * Lazy creation through init; the database helper is built from AppConfig.getContext() inside
     * the constructor.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppConfig.getContext());
        }
        return instance;
    }

    /**
     * 初始化 EventDatabase 实例，进行单例模式的创建。
     * <p>
     * Initialize EventDatabase instance, and create the singleton instance.
     *
     * @param context Application context
     */
    public static void init(Context context) {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check under the class lock stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * 添加事件
     *
     */
    public void addEvent(final TrackEvent record) {
        // Returns at once, and the insert happens later on TaskRunner. If posting throws, the
        // event is logged and dropped, and the caller is not told.
        try {
            AddEventTask task = new AddEventTask(this, record);
            TaskRunner.post(task);
        } catch (Throwable e) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 45),
                    StringDecoder.decode(new byte[]{}, 178)
                            + e.getMessage());
        }
    }

    /**
     *  将数据插入DB
     */
    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                // Invalid records are rejected before any database access, with the same -1 result
                // as a failed insert.
                if (!record.isValid()) {
                    Logger2.w(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(
                            new byte[]{}, 84) + record.getPackageName());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 106), record.getContent());
                values.put(StringDecoder.decode(new byte[]{}, 102), record.getEventId());
                values.put(StringDecoder.decode(new byte[]{}, 85), record.getPackageName());
                values.put(StringDecoder.decode(new byte[]{}, 102), record.getTimestamp());
                values.put(StringDecoder.decode(new byte[]{}, 235), record.getEventName());

                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails
                // without throwing.
                long id = db.insert(StringDecoder2.decode(new byte[]{}, 161), null, values);

                Logger2.i(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 129) + id);

                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 81) + count());
                }

                return id;
            } catch (Throwable e) {
                Logger2.i(StringDecoder2.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 28) + e.getMessage());
            }
            // Reached only after the catch, so every thrown failure also yields -1.
            return -1;
        }
    }

    /**
     *  根据id列表删除DB数据
     */
    public int deleteByIds(ArrayList<Integer> eventIdList) {
        synchronized (dbHelper) {
            int deletedRows = 0;
            // Null or empty input returns 0 without opening the database.
            if (eventIdList == null || eventIdList.size() == 0) {
                return deletedRows;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Starting capacity: 16 plus the first id's digit count plus one, for each id. For
                // a first id of 1234 and 10 ids, that is 16 + 5 * 10 = 66 chars. Longer later ids
                // just make the builder grow.
                int sb1Len = 16 + (Long.toString(eventIdList.get(0)).length() + 1) * eventIdList.size();
                StringBuilder sb1 = new StringBuilder(sb1Len);
                // The ids are written straight into the where clause between a decoded prefix and
                // suffix, with a decoded separator between them. That is why delete gets null
                // whereArgs.
                sb1.append(StringDecoder.decode(new byte[]{}, 242)).append(StringDecoder.decode(new byte[]{}, 105)).append(eventIdList.get(0));
                for (int i = 1, len = eventIdList.size(); i < len; i++) {
                    sb1.append(StringDecoder2.decode(new byte[]{}, 70)).append(eventIdList.get(i));
                }
                sb1.append(StringDecoder2.decode(new byte[]{}, 150));
                // Returns the number of rows actually removed, so ids that are not in the table
                // are silently ignored. If delete throws, deletedRows stays 0.
                deletedRows = db.delete(StringDecoder2.decode(new byte[]{}, 18), sb1.toString(), null);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 253) + deletedRows);

                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 91) + count());
                }

            } catch (Exception e) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 117) + e);
            }
            return deletedRows;
        }
    }

    /**
     *  在事务中对每个id分别执行SQL删除数据
     */
    public void deleteBatch(ArrayList<Integer> idList) {
        // Each id gets its own SQL statement, but all of them share one transaction. If any
        // statement throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back every delete in the batch.
        synchronized (dbHelper) {
            try {
                if (idList == null || idList.size() <= 0) {
                    return;
                }
                StringDecoder2.decode(new byte[]{}, 18);

                SQLiteDatabase db = null;
                // These flags record whether the body finished or failed, so the finally block can
                // log which case the endTransaction or close failure came after.
                boolean succeeded = false;
                boolean failed = false;
                try {
                    db = dbHelper.getWritableDatabase();
                    db.beginTransaction();
                    // 逐个id执行SQL
                    for (int id : idList) {
                        // The decoded format string is filled with four decoded strings and the
                        // current id.
                        String deleteSQL = StringDecoder2.decode(new byte[]{}, 159);
                        db.execSQL(String.format(deleteSQL, StringDecoder2.decode(new byte[]{}, 75),
                                StringDecoder.decode(new byte[]{}, 165),
                                StringDecoder2.decode(new byte[]{}, 125),
                                StringDecoder2.decode(new byte[]{}, 253), Integer.valueOf(id)));
                    }
                    db.setTransactionSuccessful();
                    succeeded = true;
                } catch (Exception e) {
                    Logger2.e(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 51) + e.getMessage());
                    failed = true;
                } finally {
                    // db is still null when getWritableDatabase itself threw, so there is no
                    // transaction to end.
                    if (db != null) {

                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e) {
                            // 日志内容取决于事务是成功、失败还是异常中断
                            if (succeeded) {
                                Logger2.e(StringDecoder.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 194) + e.getMessage());
                            } else if (failed) {
                                Logger2.e(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 253) + e.getMessage());
                            } else {
                                Logger2.e(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 240) + e.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // The outer catch swallows any Throwable, so this method never reports failure to
                // its caller.
                Logger2.i(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 222) + e.getMessage());
            }
        }
    }

    /**
     * Opens the database file under a decoded name at version 1. onCreate runs the decoded schema
     * statement only when the database is first created.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_META = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 13), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder2.decode(new byte[]{}, 195));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Decides whether loadEvents may return a row. A status of 0 or below is always eligible.
     * Statuses 1 to 3 become eligible once the row's age reaches UploadConfig.getInterval(status -
     * 1). A status of MAX_LEVEL or above is never eligible.
     */
    public boolean isWithinRetention(long currentTime, long timestamp, int status) {
        // status 小于等于 0，直接返回
        if (status <= 0) {
            return true;
        }
        if (status < MAX_LEVEL) {
            // 差值要大于等于间隔
            return Math.abs(currentTime - timestamp) >= UploadConfig.getInterval(status - 1);
        }
        // status >= MAX_LEVEL 的数据不取出
        return false;
    }
}
