/*
 * Keeps per-app configuration records in an SQLite table and a memory cache, and answers typed
 * lookups from them. Reads go through getEntry or findItem, which call loadEntry when a key is not
 * cached or is flagged stale. loadEntry runs a query on the WorkDispatcher and waits for it.
 * Writes go through saveAsync to saveEntries, which upserts each record in one transaction and
 * flags its key stale, so the next read reloads it from the database. The cache and refreshFlags
 * maps are shared between the caller's thread and the dispatcher thread, which is why both are
 * concurrent maps.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.storage.WorkDispatcher;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class ConfigManager {
    private EventDbHelper dbHelper;
    /**
     * Holds the last loaded record per key; an entry stays here even after it is flagged stale,
     * until a reload replaces it.
     */
    private ConcurrentHashMap<String, CacheRecord> cache = new ConcurrentHashMap<>();
    /**
     * A true value means the cached record is older than the database and must be reloaded before
     * use; loadEntry resets it to false and saveEntries sets it to true.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap<>();
    private static final String NO_KEY = null;
    /**
     * Default sampling rate: the value used when a percent is absent or out of the 0 to 100 range.
     */
    private static final int MAX_PERCENT = 100;

    /**
     * Private so that instances come only from InstanceHolder; the database helper is built from
     * whatever context AppConfig holds when the singleton is first created.
     */
    private ConfigManager() {
        Context context = AppConfig.getContext();
        dbHelper = new EventDbHelper(context);
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Queues the write on the dispatcher and returns at once; callers that need the rows written
     * before continuing use saveEntriesOf instead.
     */
    public void saveAsync(final ArrayList<CacheRecord> entries) {
        WorkDispatcher.post(new Runnable() {
            @Override
            public void run() {
                saveEntries(entries);
            }
        });
    }

    /**
     * Blocks the calling thread for up to five seconds while the query runs on the dispatcher. A
     * null result or a timeout leaves the cache and its flag untouched, so a stale key stays stale
     * and the next read tries again.
     */
    public void loadEntry(String key) {
        RecordQueryTask recordQueryTask = new RecordQueryTask(this, key);
        FutureTask<CacheRecord> futureTask = new FutureTask<>(recordQueryTask);
        WorkDispatcher.post(futureTask);

        try {
            // A timeout throws here and lands in the catch below, so the caller simply sees the
            // old cache state.
            CacheRecord cd = futureTask.get(5, TimeUnit.SECONDS);
            if (cd != null) {
                cache.put(key, cd);
                refreshFlags.put(key, false);
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 82),
                            StringDecoder2.decode(new byte[]{}, 84) + key
                            + StringDecoder2.decode(new byte[]{}, 250) + cd.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 163),
                    StringDecoder.decode(new byte[]{}, 43) + e.toString());
        }
    }

    /**
     * Blocks without a time limit until the delete task has run on the dispatcher; failures are
     * only printed. The cache and refresh flags are not touched here.
     */
    public void removeSync(String key) {
        DeleteEventTask deleteEventTask = new DeleteEventTask(this, key);
        FutureTask<Boolean> futureTask = new FutureTask<>(deleteEventTask, null);
        WorkDispatcher.post(futureTask);

        try {
            futureTask.get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the value of key in the section entry found by findItem. The default is returned
     * when the section is missing and also, through the catch, when the key is absent or not a
     * boolean.
     */
    public boolean getBoolean(String appId, String section, String key, boolean defaultValue) {
        try {
            JSONObject item = findItem(appId, section);
            if (item == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 217));
                return defaultValue;
            }

            return item.getBoolean(key);
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 117),
                    StringDecoder.decode(new byte[]{}, 55) + ex.toString());
        }

        return defaultValue;
    }

    /**
     * Reads a top-level flag from the record's params instead of a section; an absent key, a
     * missing record or any error all yield false, not a caller-supplied default.
     */
    public boolean getExtraBoolean(String appId, String key) {
        try {
            CacheRecord entry = getEntry(appId);
            if (entry == null || entry.params == null) {
                return false;
            }

            if (entry.params.has(key)) {
                return entry.params.optBoolean(key);
            }
        } catch (Exception ex) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 41),
                    StringDecoder2.decode(new byte[]{}, 107) + ex.toString());
        }
        return false;
    }

    /**
     * Same lookup as getBoolean; an absent or non-numeric key throws inside getInt and falls
     * through to the default. getRate relies on this by passing -1 to detect "no value".
     */
    public int getInt(String appId, String section, String key, int defaultValue) {
        try {
            JSONObject item = findItem(appId, section);
            if (item == null) {
                Logger2.info(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 189));
                return defaultValue;
            }

            return item.getInt(key);
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 0),
                    StringDecoder2.decode(new byte[]{}, 244) + ex.toString());
        }

        return defaultValue;
    }

    public long getLong(String appId, String section, String key, long defaultValue) {
        try {
            JSONObject item = findItem(appId, section);
            if (item == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 120));
                return defaultValue;
            }

            return item.getLong(key);
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 76),
                    StringDecoder.decode(new byte[]{}, 8) + ex.toString());
        }

        return defaultValue;
    }

    public double getDouble(String appId, String section, String key, double defaultValue) {
        try {
            JSONObject item = findItem(appId, section);
            if (item == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 240));
                return defaultValue;
            }

            return item.getDouble(key);
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 129),
                    StringDecoder.decode(new byte[]{}, 207) + ex.toString());
        }

        return defaultValue;
    }

    public String getString(String appId, String section, String key, String defaultValue) {
        try {
            JSONObject item = findItem(appId, section);
            if (item == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 145));
                return defaultValue;
            }

            return item.getString(key);
        } catch (Exception ex) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 150),
                    StringDecoder.decode(new byte[]{}, 171) + ex.toString());
        }

        return defaultValue;
    }

    /**
     * Returns the record's raw content string, or an empty string when no record exists for appId
     * or it cannot be loaded.
     */
    public String getValue(String appId) {
        CacheRecord cacheRecord = getEntry(appId);
        if (cacheRecord != null) {
            return cacheRecord.content;
        } else {
            return "";
        }
    }

    /**
     * optInt yields 0 when the params key is absent, so a missing record and a missing key give
     * the same 0.
     */
    public int getExtraInt(String appId) {
        CacheRecord cacheRecord = getEntry(appId);
        if (cacheRecord != null && cacheRecord.params != null) {
            return cacheRecord.params.optInt(StringDecoder.decode(new byte[]{}, 184));
        } else {
            return 0;
        }
    }

    /**
     * optString yields an empty string for an absent key, matching the no-record result.
     */
    public String getExtraString(String appId) {
        CacheRecord cacheRecord = getEntry(appId);
        if (cacheRecord != null && cacheRecord.params != null) {
            return cacheRecord.params.optString(StringDecoder.decode(new byte[]{}, 164));
        } else {
            return "";
        }
    }

    /**
     * Empty or null appId short-circuits to null without touching the cache. Otherwise the record
     * is reloaded when it is uncached or flagged stale, and whatever the cache then holds is
     * returned; if the reload fails, that can be the old record.
     */
    public CacheRecord getEntry(String appId) {
        Logger2.info(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 147) + appId);
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        Logger2.info(StringDecoder.decode(new byte[]{}, 166),
                StringDecoder.decode(new byte[]{}, 171) + refreshFlags
                + StringDecoder2.decode(new byte[]{}, 86) + String.valueOf(cache.get(appId)));
        try {
            if (cache.get(appId) == null || (refreshFlags.containsKey(appId) && refreshFlags.get(appId).booleanValue())) {
                loadEntry(appId);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 87),
                    StringDecoder2.decode(new byte[]{}, 26) + e.getMessage());
        }
        return cache.get(appId);
    }

    /**
     * Resolves a rate for a record and a network section. The section's own value wins, then the
     * record's percent field, then 100. For example, if the section has no value, getInt returns
     * -1 and a record whose percent is 30 gives 30.
     */
    public long getRate(String type, String network) {
        long percent = MAX_PERCENT;
        if (TextUtils.isEmpty(type)) {
            return percent;
        }

        try {
            // Loads only when the key is absent; a stale entry is reloaded later by findItem
            // inside getInt.
            if (cache.get(type) == null) {
                loadEntry(type);
            }

            if (cache.get(type) != null) {
                int value = getInt(type, network, StringDecoder.decode(new byte[]{}, 0), -1);
                if (value == -1) {
                    // no per-section value, fall back to the record's own percent
                    CacheRecord cacheRecord = cache.get(type);
                    if (cacheRecord != null) {
                        Logger2.info(StringDecoder2.decode(new byte[]{}, 183),
                                StringDecoder2.decode(new byte[]{}, 33) + cacheRecord.percent);
                        return cacheRecord.percent;
                    }
                }
                Logger2.info(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 47) + value);
                // Any value other than -1 is returned as found; getRate does not clamp it to 0 to
                // 100.
                return value;
            }
        } catch (Exception ex) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 91),
                    StringDecoder.decode(new byte[]{}, 247) + ex.toString());
        }
        Logger2.info(StringDecoder2.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 198));
        // Reached for an empty result after loading or when an exception was caught above.
        return MAX_PERCENT;
    }

    public static int getPercent(JSONObject configInfo) {
        return parsePercent(configInfo);
    }

    /**
     * Finds the section entry: it takes an array from the record's params and returns the first
     * element whose name field equals section. Null covers empty arguments, a missing record,
     * params or array, no match, and any JSON error, such as a non-object element.
     */
    private JSONObject findItem(String appId, String section) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(section)) {
            return null;
        }

        JSONObject item = null;

        try {
            // Same reload rule as getEntry, repeated here so typed getters do not depend on
            // getEntry having run first.
            if (cache.get(appId) == null || (refreshFlags.containsKey(appId) && refreshFlags.get(appId).booleanValue())) {
                loadEntry(appId);
            }

            CacheRecord entry = cache.get(appId);
            if (entry == null || entry.params == null) {
                return null;
            }

            JSONArray array = entry.params.optJSONArray(StringDecoder2.decode(new byte[]{}, 191));
            if (array == null) {
                return null;
            }

            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                if (TextUtils.equals(section, item.optString(StringDecoder2.decode(new byte[]{}, 100)))) {
                    if (Logger2.debugEnabled) {
                        Logger2.info(StringDecoder.decode(new byte[]{}, 173),
                                StringDecoder2.decode(new byte[]{}, 252) + (item != null ? item.toString() : ""));
                    }
                    return item;
                }
            }

        } catch (Exception ex) {
            Log.e(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 137) + ex.toString());
        }

        return null;
    }

    /**
     * Reads the percent field, defaulting to 100. Values outside 0 to 100 are replaced by 100, so
     * 150 or -5 both become 100. A null item throws inside the try and also leaves 100.
     */
    private static int parsePercent(JSONObject item) {
        int percent = MAX_PERCENT;
        try {
            percent = item.optInt(StringDecoder.decode(new byte[]{}, 243), MAX_PERCENT);
            if (percent < 0 || percent > 100) {
                percent = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 218),
                    StringDecoder2.decode(new byte[]{}, 119) + e.getMessage());
        }
        return percent;
    }

    /**
     * Upserts each record by key in a single transaction: it counts matching rows, then updates
     * when there is a match and inserts otherwise. The transaction is marked successful only after
     * every record is written, so an exception on any record rolls back the whole batch.
     */
    private void saveEntries(ArrayList<CacheRecord> entries) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            String where = StringDecoder.decode(new byte[]{}, 249);
            for (CacheRecord cd : entries) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 74), cd.key);
                values.put(StringDecoder2.decode(new byte[]{}, 53), cd.timestamp);
                // Null params or content are left out of the values, so an update keeps the
                // columns already stored for them.
                if (cd.params != null) {
                    values.put(StringDecoder2.decode(new byte[]{}, 176), cd.params.toString());
                }
                if (cd.content != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 122), cd.content);
                }

                long count = DatabaseUtils.queryNumEntries(database, StringDecoder.decode(new byte[]{}, 175),
                        where, new String[]{cd.key});

                if (count > 0) {
                    int updateCount = database.update(
                            StringDecoder.decode(new byte[]{-58, -80, -43, -69, -49, -68, -29, -128, -20, -125, -10, -110}, 163),
                            values, where, new String[]{cd.key});
                    Logger2.info(StringDecoder.decode(new byte[]{}, 201),
                            StringDecoder2.decode(new byte[]{}, 211) + updateCount);
                } else {
                    long recordId = database.insert(StringDecoder.decode(new byte[]{}, 25), null, values);
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 188),
                            StringDecoder2.decode(new byte[]{}, 203) + recordId);
                }
                // the cached copy is stale now, the next read reloads it
                refreshFlags.put(cd.key, true);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 175), e);
            // Ending without setTransactionSuccessful rolls the batch back; the exception is
            // logged and not rethrown.
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 201),
                            StringDecoder.decode(new byte[]{}, 30) + e2);
                }
            }
            return;
        } catch (Throwable t) {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 189),
                            StringDecoder2.decode(new byte[]{}, 35) + e2);
                }
            }
            throw t;
        }
        // Normal path: commits the transaction that was marked successful above.
        try {
            database.endTransaction();
        } catch (Exception e2) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 140),
                    StringDecoder2.decode(new byte[]{}, 252) + e2);
        }
    }

    /**
     * Static accessors expose the helper and the synchronous save to code that holds a manager
     * reference, such as the query and delete tasks that are given this.
     */
    public static EventDbHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    public static void saveEntriesOf(ConfigManager manager, ArrayList<CacheRecord> entries) {
        manager.saveEntries(entries);
    }

    /**
     * The holder class is initialised only on its first use, so the singleton, and with it the
     * database helper, is created lazily on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
