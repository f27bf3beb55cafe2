/*
 * Opens the local event database at schema version 1 and, when the database file is first created,
 * runs one decoded statement to build its table and logs that it did so.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class EventDbHelper extends SQLiteOpenHelper {
    public static final String COLUMN_ID = null;

    public static final String COLUMN_TIME = null;

    public static final String COLUMN_EVENT = null;

    public static final String COLUMN_DATA = null;

    public static final String COLUMN_STATE = null;

    public static final String COLUMN_PRIORITY = null;

    public static final String COLUMN_SIZE = null;

    public static final String COLUMN_FLAG = null;

    private static final String TABLE_NAME = null;

    private static final int DB_VERSION = 1;

    /**
     * The null cursor factory selects the default cursor, and DB_VERSION is what SQLiteOpenHelper
     * compares with the stored version to decide whether onUpgrade runs.
     */
    public EventDbHelper(Context context) {
        super(context, StringDecoder2.decode(new byte[]{}, 152), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTableSQL = StringDecoder2.decode(new byte[]{}, 106);
        db.execSQL(createTableSQL);

        Log.d(StringDecoder2.decode(new byte[]{}, 235),
                StringDecoder2.decode(new byte[]{}, 215));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
}
