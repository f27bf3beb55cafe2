/*
 * Keeps tracking events in a local SQLite table until they are uploaded, storing each event's
 * extras JSON as an AES-encrypted blob under a key taken from KeyProvider. init or getInstance
 * builds one shared instance, which posts an expired-record cleaner to WorkDispatcher and
 * registers a broadcast receiver; submitEvent posts a DataSaveTask, and insertEventFor reaches the
 * private insert path. queryEvents reads rows back in query order, decrypts them and packs them
 * into an EventBatch capped by character count, and deleteByIds removes the rows a batch named.
 * Inserts and deletes lock on the shared dbHelper, and both of them update the UploadConfig flag.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.ActionReceiver;
import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TimeRecorder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class EventStorage {

    private static final boolean DEBUG = false;

    /**
     * Checked against the length of the encrypted bytes, not the JSON text; an event over it is
     * dropped whole, never truncated.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024; // 200 * 1024 字节：数据库单行的最大容量
    /**
     * Compared with the summed length of the decrypted JSON strings; the row that crosses it is
     * still kept, so a batch can exceed it by one record.
     */
    private static final int MAX_BATCH_CHARS = 300 * 1024; // 300 * 1024 字符：每批次数据的最大容量

    private static final int RETRY_LIMIT = 300;
    private static final int MAX_AGE_DAYS = 7;

    /**
     * Opens the database at version 1 and creates the schema with a single SQL statement in
     * onCreate.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String tableName = null;
        public static final String idColumn = null;
        public static final String typeColumn = null;
        public static final String nameColumn = null;
        public static final String tagColumn = null;
        public static final String flagColumn = null;
        public static final String sizeColumn = null;
        public static final String timeColumn = null;
        public static final String blobColumn = null;
        public static final String dataColumn = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 30), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder.decode(new byte[]{}, 133));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static final String tagName = StringDecoder.decode(new byte[]{}, 229);

    private DatabaseHelper dbHelper;
    private static final String dbName = StringDecoder.decode(new byte[]{}, 127);
    private static EventStorage instance;

    /**
     * A single static receiver is shared by every registration that registerReceiver makes.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    /**
     * Takes its context from AppConfig.getContext(), not from the context passed to init, and
     * posts one cleanup for each instance built.
     */
    private EventStorage() {
        Context ctx = AppConfig.getContext();
        this.dbHelper = new DatabaseHelper(ctx);
        scheduleCleanup();
    }

    /**
     * 获取数据库帮助类
     */
    public static DatabaseHelper getHelper(EventStorage storage) {
        // Returns the same helper object that insertEvent and deleteByIds lock on.
        return storage.dbHelper;
    }

    /**
     * 注册广播
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decode(new byte[]{}, 37));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 33));
        // Runs on every init call, so calling init more than once registers the same receiver
        // again.
        context.registerReceiver(receiver, filter);
    }

    /**
     * 清空数据库信息
     */
    private void clearDatabase() {
        try {
            // A null where clause deletes every row; this is only reached when a stored row is too
            // large to read.
            this.dbHelper.getWritableDatabase().delete(StringDecoder2.decode(new byte[]{}, 118), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 171));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库中数据条数
     */
    public long getCount() {
        // Counts all rows in the table with no filter.
        return DatabaseUtils.queryNumEntries(
                this.dbHelper.getReadableDatabase(),
                StringDecoder.decode(new byte[]{}, 32));
    }

    /**
     * 存入数据
     */
    public static void insertEventFor(EventStorage storage, TrackEvent event) {
        storage.insertEvent(event);
    }

    /**
     * 实例化存储类
     */
    public static EventStorage getInstance() {
        // The null check here is unlocked; init repeats it inside the lock before building the
        // instance.
        if (instance == null) {
            init(AppConfig.getApplicationContext());
        }
        return instance;
    }

    /**
     * 对每条事件进行加密，过滤任何超过200KB的日志。
     * 将信息存入数据库
     */
    private void insertEvent(TrackEvent event) {
        // Holding the helper's lock keeps an insert from running at the same time as deleteByIds.
        synchronized (dbHelper) {
            // Invalid events are logged and dropped before the database is opened.
            if (!event.isValid()) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 76),
                        StringDecoder.decode(new byte[]{}, 81) + event.getEventName());
                return;
            }
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder2.decode(new byte[]{}, 30), event.getCategory());
            cv.put(StringDecoder.decode(new byte[]{}, 14), event.getEventId());
            cv.put(StringDecoder.decode(new byte[]{}, 99), event.getEventName());
            cv.put(StringDecoder2.decode(new byte[]{}, 54), event.getEventType());
            // Stores the time of insertion, not a time carried by the event.
            cv.put(StringDecoder.decode(new byte[]{}, 0), System.currentTimeMillis());
            String json_string = event.getExtras().toString();
            byte[] data = encrypt(json_string);
            // For example, a 250 * 1024-byte ciphertext is logged and returned on, and no row is
            // written.
            if ((data.length > MAX_BLOB_SIZE)) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 103));
                return;
            }
            cv.put(StringDecoder2.decode(new byte[]{}, 129), data);
            long row = db.insert(StringDecoder2.decode(new byte[]{}, 245), null, cv);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 28),
                    StringDecoder.decode(new byte[]{}, 9) + row);
            // SQLiteDatabase.insert returns -1 on failure, so the follow-up steps run only for a
            // stored row.
            if (row != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 113),
                            StringDecoder2.decode(new byte[]{}, 177) + this.getCount());
                }
                // For one particular event name, the insert time is also handed to TimeRecorder.
                if (StringDecoder2.decode(new byte[]{}, 153).equals(event.getEventName())) {
                    TimeRecorder.record(System.currentTimeMillis());
                }
                // Pending rows set the flag to false; only deleteByIds sets it back to true, and
                // only once the table is empty.
                UploadConfig.setEnabled(false);
            }
        }
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStorage.class) {
                if (instance == null) {
                    instance = new EventStorage();
                }
            }
        }
        // 注册广播
        registerReceiver(context);
    }

    /**
     * 插入新事件
     *
     */
    public synchronized void submitEvent(final TrackEvent event) {
        // The insert runs later in DataSaveTask on WorkDispatcher; synchronized here only guards
        // the posting.
        DataSaveTask task = new DataSaveTask(this, event);
        WorkDispatcher.post(task);
    }

    /**
     * 在SQLite数据库中查询事件，并生成一个JSON数组。
     *
     */
    public EventBatch queryEvents(int previousFlag) {
        // Returns null when the table is empty, when the first row's flag is above previousFlag,
        // when no row parses, or on any exception.
        Cursor cr = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            cr = db.query(StringDecoder.decode(new byte[]{}, 189),
                    null, // columns
                    null, // selection
                    null, // selectionArgs
                    null, // groupBy
                    null, // having
                    StringDecoder.decode(new byte[]{}, 231));
            int index_id = cr.getColumnIndex(StringDecoder2.decode(new byte[]{}, 46));
            int index_type = cr.getColumnIndex(StringDecoder.decode(new byte[]{}, 96));
            cr.getColumnIndex(StringDecoder.decode(new byte[]{}, 147));
            cr.getColumnIndex(StringDecoder2.decode(new byte[]{}, 121));
            int index_flag = cr.getColumnIndex(StringDecoder.decode(new byte[]{}, 145));
            int index_blob = cr.getColumnIndex(StringDecoder2.decode(new byte[]{}, 21));
            int index_time = cr.getColumnIndex(StringDecoder.decode(new byte[]{}, 67));
            JSONArray dataArray = new JSONArray();
            int total_chars = 0;
            boolean isFirst = true;
            int eventNum = 0;
            ArrayList<Long> ids = new ArrayList<>();

            while (cr.moveToNext()) {
                long id = cr.getLong(index_id);
                cr.getLong(index_time);
                cr.getString(index_type);
                byte[] encryptBytes = cr.getBlob(index_blob);
                String jsonStr = null;
                if (encryptBytes != null) {
                    jsonStr = decrypt(encryptBytes);
                }
                // Only the first row's flag is tested: with previousFlag 1 and a first row flagged
                // 2, the whole query returns null.
                if (isFirst) {
                    isFirst = false;
                    int pervious = cr.getInt(index_flag);
                    if (pervious > previousFlag) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 81)
                                + previousFlag + StringDecoder2.decode(new byte[]{}, 227) + pervious);
                        return null;
                    }
                }
                // a record that cannot be decrypted or parsed is skipped; the records after it still go
                try {
                    dataArray.put(new JSONObject(jsonStr));
                    ids.add(Long.valueOf(id));
                    eventNum = eventNum + 1;
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 74), e);
                    continue;
                }

                // With rows of 100 * 1024 characters each, the total reaches 300 * 1024 on the
                // third row and the loop stops with three records.
                total_chars = total_chars + jsonStr.length();
                if (total_chars >= MAX_BATCH_CHARS) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 191) + total_chars);
                    break;
                }
            }
            // isLast is set when the cursor ran past the end, or when the row it stands on has a
            // flag above previousFlag; after the size break that row is the last one added.
            if (ids.size() > 0) {
                boolean isLast = false;
                if (cr.isAfterLast()) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 9));
                    isLast = true;
                } else if (cr.getInt(index_flag) > previousFlag) {
                    isLast = true;
                }
                return new EventBatch(dataArray, eventNum, ids, isLast);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 136), e);
            clearDatabase();
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 159), "", e);
        } finally {
            // Closes the cursor on every path, including the early returns inside the loop.
            if (cr != null) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * 将清理任务提交后台执行
     */
    public void scheduleCleanup() {
        // Cleanup runs on WorkDispatcher, not on the caller's thread.
        ExpiredRecordCleaner cleaner = new ExpiredRecordCleaner(this);
        WorkDispatcher.post(cleaner);
    }

    /**
     * 从队列中删除缓存数据
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Sizes the builder from the first id's digits plus one separator; this is only a
                // capacity hint, and longer later ids just make it grow.
                int charCount = Long.toString(ids.get(0)).length() + 1;
                int initialSize = ids.size() * charCount + 16;
                StringBuilder sb = new StringBuilder(initialSize);
                sb.append(StringDecoder2.decode(new byte[]{}, 200));
                sb.append(StringDecoder2.decode(new byte[]{}, 171));
                // The ids are joined as plain Long text between decoded fragments: for [5, 7, 9]
                // it appends the prefix, 5, the separator, 7, the separator, 9 and then the
                // suffix.
                sb.append(ids.get(0));
                for (int i = 1, n = ids.size(); i < n; ++i) {
                    sb.append(StringDecoder.decode(new byte[]{}, 150));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.decode(new byte[]{}, 180));
                int total_deleted = db.delete(StringDecoder.decode(new byte[]{}, 195), sb.toString(), null);
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 184),
                        StringDecoder.decode(new byte[]{}, 78) + total_deleted);
                // Counts through the shared instance, not this object, so the flag turns true only
                // when that table is empty.
                long count = EventStorage.getInstance().getCount();
                UploadConfig.setEnabled(count == 0);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 153) + count);
                return total_deleted;
            } catch (Exception e) {
                // Any failure is logged, and the method falls through to return 0.
                Logger2.error(StringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 193) + e);
            }
            return 0;
        }
    }

    /**
     * 加密
     */
    public static byte[] encrypt(String input) {
        // The raw key bytes are turned into a hex string, and the bytes of that hex text, not the
        // raw key, go to AesCipher; getBytes uses the platform default charset.
        String hexKey = HashUtil.toHexString(KeyProvider.getKey(), true);
        byte[] binaryData = input.getBytes();
        byte[] keyData = hexKey.getBytes();
        return AesCipher.encrypt(binaryData, keyData);
    }

    /**
     * 解密
     */
    public static String decrypt(byte[] encrypted) {
        String hexKey = HashUtil.toHexString(KeyProvider.getKey(), true);
        byte[] keyData = hexKey.getBytes();
        byte[] decrypted = AesCipher.decrypt(encrypted, keyData);
        // A null from AesCipher gives null here, and queryEvents then skips that row when it fails
        // to parse.
        return decrypted == null ? null : new String(decrypted);
    }
}
