/*
 * Fetches remote configuration for a list of keys from a server and writes the results into the
 * local ConfigManager cache. A request starts from requestUpdate, updateKey or the background
 * tasks. sendUpdateRequest gathers device and app parameters, builds a JSON payload of each key
 * with its stored value, sends it signed and passes the reply to parseResponse. A successful reply
 * throttles the requested keys for thirty minutes and routes each returned config through
 * applyConfig, which picks a save path from a priority comparison and a strategy code; requested
 * keys missing from the reply are saved as bare records. Static state is shared by all callers: an
 * AtomicBoolean that allows one request at a time, a map of throttle deadlines and a publicly
 * exposed status map.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.http.HttpRequester;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerUrlProvider;
import com.xiaomi.onetrack.task.TaskRunner;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class ConfigUpdater {

    private static final String STR_K = StringDecoder.name(new byte[]{}, 130);

    private static final String STR_L = StringDecoder.name(new byte[]{}, 143);

    /**
     * Used twice: as the handler message code and as the server result code checked in
     * parseResponse.
     */
    private static final int RESULT_OK = 0;

    private static final String STR_M = StringDecoder.name(new byte[]{}, 185);

    private static final String STR_N = StringDecoder2.client(new byte[]{}, 219);

    private static final String STR_O = StringDecoder.name(new byte[]{}, 140);

    private static final String STR_P = StringDecoder.name(new byte[]{}, 208);

    /**
     * Strategy codes read from each config in applyConfig; ACTION_NONE and ACTION_PARTIAL take the
     * same save path.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_PARTIAL = 1;
    private static final int ACTION_FULL = 2;

    /**
     * Fallback and upper bound for readPriority, and the priority given to bare records in
     * saveList.
     */
    private static final int DEFAULT_PRIORITY = 100;

    public static final String STR_A = StringDecoder.name(new byte[]{}, 131);

    public static final String STR_B = StringDecoder2.client(new byte[]{}, 70);

    public static final String STR_C = StringDecoder2.client(new byte[]{}, 186);

    public static final String STR_D = StringDecoder.name(new byte[]{}, 54);

    public static final String STR_E = StringDecoder2.client(new byte[]{}, 4);

    public static final String STR_F = StringDecoder2.client(new byte[]{}, 234);

    public static final String STR_G = StringDecoder.name(new byte[]{}, 161);

    private static final String STR_Q = StringDecoder2.client(new byte[]{}, 131);

    /**
     * 1800000 ms is 30 minutes: the throttle window set by markThrottled, also used by
     * isCacheExpired to reject deadlines lying too far ahead.
     */
    private static final long CACHE_WINDOW_MS = 1800000L;
    /**
     * 172800000 ms is 48 hours; processConfigs never sets an expiry beyond this, since it adds at
     * most one day plus just under one day.
     */
    private static final long MAX_EXPIRY_MS = 172800000L;

    /**
     * Set for the whole of sendUpdateRequest and cleared in its finally block, so concurrent
     * callers return at once instead of queuing.
     */
    private static AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Maps a key to the time until which no new request is needed, written only by markThrottled.
     */
    private static ConcurrentHashMap<String, Long> throttleMap = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends
     * the message.
     */
    private static UpdateHandler handler = new UpdateHandler(Looper.getMainLooper());

    public static ConcurrentHashMap<String, Boolean> getStatusMap() {
        return statusMap;
    }

    private static ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();

    public static class UpdateHandler extends Handler {
        /**
         * The private constructor leaves the static handler field as the only instance.
         */
        private UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.log(StringDecoder.name(new byte[]{}, 54), StringDecoder2.client(new byte[]{}, 111) + msg.what);
            // Only RESULT_OK messages are acted on; any other code is just logged.
            if (msg.what == RESULT_OK) {
                if (msg.obj != null)
                    try {
                        // msg.obj must be a String; anything else throws a ClassCastException that
                        // the catch below logs.
                        String value = (String) msg.obj;
                        Logger2.log(StringDecoder.name(new byte[]{}, 14), StringDecoder2.client(new byte[]{}, 81) + value);
                        // Processing of the value goes to TaskRunner instead of running inside the
                        // handler callback.
                        TaskRunner.post(new ProcessTask(this, value));
                    } catch (Exception exception) {
                        Logger2.logError(StringDecoder.name(new byte[]{}, 14), StringDecoder.name(new byte[]{}, 230) + exception.getMessage());
                    }
                else
                    Logger2.log(StringDecoder2.client(new byte[]{}, 1), StringDecoder2.client(new byte[]{}, 226));
            }
        }
    }

    public static final String STR_H = StringDecoder2.client(new byte[]{}, 150);

    /**
     * Returns false when offline, true when no cached entry exists, and otherwise checks the
     * stored timestamp; for example a timestamp 50 hours ahead exceeds the 48-hour bound and
     * forces a refresh.
     */
    private static boolean needsRefresh(String key) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder2.client(new byte[]{}, 161), StringDecoder.name(new byte[]{}, 249));
            return false;
        }
        CacheRecord config = ConfigManager.getInstance().getEntry(key);
        if (config == null)
            return true;
        long expiry = config.timestamp;
        // Stored expiry already passed or lies implausibly far in the future
        return expiry < System.currentTimeMillis() ||
                expiry - System.currentTimeMillis() > MAX_EXPIRY_MS;
    }

    /**
     * True when the key has no deadline, the deadline has passed, or it is more than 30 minutes
     * ahead; after markThrottled at time T, a check at T+10 minutes returns false and one at T+31
     * minutes returns true.
     */
    private static boolean isCacheExpired(String key) {
        Long expiry = throttleMap.get(key);
        return expiry == null ||
                expiry - System.currentTimeMillis() < 0L ||
                expiry - System.currentTimeMillis() > CACHE_WINDOW_MS;
    }

    /**
     * True when the key is not inside its throttle window.
     */
    public static boolean canUpdate(String key) {
        return isCacheExpired(key);
    }

    /**
     * Skips the needsRefresh check and runs the network call on the calling thread; the list is
     * later edited by removeAll in retryIfChanged, so it must be mutable, and its elements are
     * read as Strings.
     */
    public static void requestUpdate(List items) {
        sendUpdateRequest(items);
    }

    /**
     * Sends a one-element mutable list only when needsRefresh agrees; otherwise nothing is
     * requested.
     */
    public static void updateKey(String key) {
        if (needsRefresh(key)) {
            List<String> keys = new ArrayList<>();
            keys.add(key);
            sendUpdateRequest(keys);
        } else {
            Logger2.log(StringDecoder.name(new byte[]{}, 202), StringDecoder.name(new byte[]{}, 121));
        }
    }

    /**
     * Builds one JSON object per key holding the key and its currently stored value; an exception
     * stops the loop and the objects built so far are returned, and an empty list gives an empty
     * array.
     */
    private static String buildPayload(List<String> keys) {
        JSONArray payload = new JSONArray();
        try {
            for (int i = 0; i < keys.size(); i++) {
                JSONObject entry = new JSONObject();
                String key = keys.get(i);
                entry.put(StringDecoder.name(new byte[]{}, 6), key);
                entry.put(StringDecoder2.client(new byte[]{}, 137), ConfigManager.getInstance().getValue(key));
                payload.put(entry);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * Runs the key update through TaskRunner instead of on the caller's thread.
     */
    public static void updateAsync(String key) {
        TaskRunner.post(new KeyUpdateTask(key));
    }

    private static final String STR_I = StringDecoder2.client(new byte[]{}, 171);

    /**
     * Blocks on the network call; if the feature flag is disabled or another request holds the
     * flag, the keys are dropped, not retried.
     */
    private static void sendUpdateRequest(final List<String> keys) {
        Logger2.log(StringDecoder2.client(new byte[]{}, 73), StringDecoder.name(new byte[]{}, 127) + keys.toString());
        if (ConfigUtils.isDisabled(StringDecoder.name(new byte[]{}, 190)))
            return;
        // Only one request may run at a time
        if (!updating.compareAndSet(false, true))
            return;
        // Request parameters: device and OS identifiers, region and language, app id and version,
        // and the key payload.
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppConfig.getContext();
            params.put(StringDecoder.name(new byte[]{}, 111), OaidManager.getInstance().getOaid(context));
            params.put(StringDecoder.name(new byte[]{}, 213), DeviceUtil.getOsVersion());
            params.put(StringDecoder2.client(new byte[]{}, 101), ConfigUtils.getRomVersion());
            params.put(StringDecoder2.client(new byte[]{}, 126),
                    (ConfigUtils.isInternational() ? StringDecoder.name(new byte[]{}, 162) : StringDecoder2.client(new byte[]{}, 111)));
            params.put(StringDecoder2.client(new byte[]{}, 101), StringDecoder2.client(new byte[]{}, 56));
            params.put(StringDecoder.name(new byte[]{}, 151), AppConfig.getAppId());
            params.put(StringDecoder.name(new byte[]{}, 12), ConfigUtils.getRegionCode());
            params.put(StringDecoder.name(new byte[]{}, 95), DeviceUtil.getDeviceId());
            params.put(StringDecoder.name(new byte[]{}, 243), ConfigUtils.getLanguage());
            String payload = buildPayload(keys);
            params.put(StringDecoder2.client(new byte[]{}, 188), payload);
            params.put(StringDecoder.name(new byte[]{}, 102), AppConfig.getAppVersion());
            params.put(StringDecoder2.client(new byte[]{}, 132), StringDecoder.name(new byte[]{}, 189));
            params.put(StringDecoder2.client(new byte[]{}, 172), StringDecoder.name(new byte[]{}, 197));
            // Any exception from here on is caught and logged, and the finally block still clears
            // the in-flight flag so later requests are not locked out.
            String url = ServerUrlProvider.getInstance().getConfigUrl();
            Logger2.log(StringDecoder.name(new byte[]{}, 30), StringDecoder2.client(new byte[]{}, 45) + url);
            // The reply may be empty; parseResponse returns without effect in that case.
            String result = HttpRequester.sendRequestWithSign(url, params, true);
            Logger2.log(StringDecoder2.client(new byte[]{'M', 'U', 'E', 'x', 'c', 'h', '1', 'z', 'F', 'X', 'w', 'b', 'T', 'j', '5', 'a', 'O', '0', '8', 'q', 'W', 'A', '=', '=', '\n'}, 112), StringDecoder2.client(new byte[]{}, 164) + result);
            parseResponse(result, keys);
        } catch (Exception exception) {
            Logger2.logError(StringDecoder2.client(new byte[]{}, 48), StringDecoder.name(new byte[]{}, 9) + exception.getMessage());
        } finally {
            updating.set(false);
        }
    }

    /**
     * One expiry is shared by every key in this reply; if nextInt returns 3600000, expiry is now
     * plus 25 hours.
     */
    private static void processConfigs(JSONArray configs, List<String> keys) throws JSONException {
        Logger2.log(StringDecoder2.client(new byte[]{}, 82), StringDecoder.name(new byte[]{}, 109));
        // Expiry between one and two days from now, randomized
        long expiry = System.currentTimeMillis() + 86400000L + (new Random()).nextInt(86400000);
        // A null or empty config array saves every requested key as a bare record, so needsRefresh
        // skips them until expiry.
        if (configs != null && configs.length() > 0) {
            List<String> eKeys = new ArrayList<>();
            for (int i = 0; i < configs.length(); i++) {
                JSONObject itemConfig = configs.optJSONObject(i);
                // A null array element yields an empty key and is skipped, so applyConfig always
                // receives a non-null config from here.
                String key = (itemConfig == null) ? "" : itemConfig.optString(StringDecoder2.client(new byte[]{}, 190));
                Logger2.log(StringDecoder2.client(new byte[]{}, 218), StringDecoder.name(new byte[]{}, 184) + key);
                if (!TextUtils.isEmpty(key)) {
                    eKeys.add(key);
                    applyConfig(key, itemConfig, expiry);
                }
            }
            retryIfChanged(keys, expiry, eKeys);
        } else {
            saveList(keys, expiry);
        }
    }

    private static void applyConfig(String key, JSONObject config, long expiry) throws JSONException {
        // A missing priority field reads as 0.
        int configPriority = (config == null) ? 0 : config.optInt(StringDecoder2.client(new byte[]{}, 131));
        int localPriority = ConfigManager.getInstance().getExtraInt(key);
        Logger2.log(StringDecoder2.client(new byte[]{}, 194), StringDecoder.name(new byte[]{}, 56) + localPriority + StringDecoder.name(new byte[]{}, 103) + configPriority);
        // With local priority 5, a remote priority of 5 only refreshes the expiry via saveDefault
        // while 6 goes on to the strategy switch; a local priority of 0 or less never takes this
        // early return.
        if (localPriority > 0 && configPriority <= localPriority) {
            saveDefault(config, expiry);
            return;
        }

        // A missing strategy field reads as 0 and takes the ACTION_NONE path; -1 arises only for a
        // null config, and any code not listed is logged and nothing is saved.
        int strategy = (config != null) ? config.optInt(StringDecoder.name(new byte[]{}, 167)) : -1;
        Logger2.log(StringDecoder.name(new byte[]{}, 12), StringDecoder.name(new byte[]{}, 178) + strategy);
        switch (strategy) {
            default:
                Logger2.log(StringDecoder.name(new byte[]{}, 50), StringDecoder.name(new byte[]{}, 18));
                break;
            case ACTION_FULL:
                saveEntry(config, expiry);
                break;
            case ACTION_PARTIAL:
                saveWithPriority(config, expiry, configPriority);
                break;
            case ACTION_NONE:
                saveWithPriority(config, expiry, configPriority);
                break;
        }
    }

    /**
     * Saves only when the config has the required field; the stored params are the config with its
     * array merged into the cached one, and they become null if mergeWithCache fails.
     */
    private static void saveEntry(JSONObject config, long expiry) {
        ArrayList<CacheRecord> entries = new ArrayList<>();
        if (config != null && config.has(StringDecoder.name(new byte[]{}, 54))) {
            CacheRecord entry = new CacheRecord();
            entry.content = config.optString(StringDecoder.name(new byte[]{}, 152));
            String key = entry.key = config.optString(StringDecoder2.client(new byte[]{}, 80));
            entry.percent = readPriority(config);
            entry.timestamp = expiry;
            entry.params = mergeWithCache(key, config);
            entries.add(entry);
        } else {
            Logger2.log(StringDecoder2.client(new byte[]{}, 187), StringDecoder2.client(new byte[]{}, 253));
        }
        if (!entries.isEmpty())
            ConfigManager.getInstance().saveAsync(entries);
        else
            Logger2.log(StringDecoder2.client(new byte[]{}, 20), StringDecoder.name(new byte[]{}, 217));
    }

    /**
     * Sets only the key and the new expiry on the record, keeping the entry fresh without taking
     * the remote content.
     */
    private static void saveDefault(JSONObject config, long expiry) {
        ArrayList<CacheRecord> entries = new ArrayList<>();
        if (config != null) {
            CacheRecord entry = new CacheRecord();
            entry.key = config.optString(StringDecoder.name(new byte[]{}, 219));
            entry.timestamp = expiry;
            entries.add(entry);
        }
        if (!entries.isEmpty())
            ConfigManager.getInstance().saveAsync(entries);
        else
            Logger2.log(StringDecoder2.client(new byte[]{}, 142), StringDecoder.name(new byte[]{}, 131));
    }

    /**
     * Stores the config itself as params; when it lacks the array field, the array from the cached
     * entry is first copied into the config, which changes the caller's object.
     */
    private static void saveWithPriority(JSONObject config, long expiry, int priority) throws JSONException {
        ArrayList<CacheRecord> entries = new ArrayList<>();
        if (config != null) {
            CacheRecord entry = new CacheRecord();
            entry.content = config.optString(StringDecoder2.client(new byte[]{}, 91));
            entry.key = config.optString(StringDecoder.name(new byte[]{}, 245));
            entry.percent = readPriority(config);
            entry.timestamp = expiry;
            if (!config.has(StringDecoder.name(new byte[]{}, 124))) {
                // Carry over the array from the stored entry
                CacheRecord existEntry = ConfigManager.getInstance().getEntry(entry.key);
                if (existEntry != null && existEntry.params != null && existEntry.params.optJSONArray(StringDecoder2.client(new byte[]{}, 16)) != null) {
                    JSONArray array = existEntry.params.optJSONArray(StringDecoder.name(new byte[]{}, 253));
                    config.put(StringDecoder.name(new byte[]{}, 25), array);
                }
            }
            entry.params = config;
            entries.add(entry);
        }
        if (!entries.isEmpty())
            ConfigManager.getInstance().saveAsync(entries);
        else
            Logger2.log(StringDecoder2.client(new byte[]{}, 5), StringDecoder2.client(new byte[]{}, 156));
    }

    /**
     * Clamps to 0 through 100, with missing or out-of-range values becoming 100: 40 stays 40,
     * while -3 and 150 both become 100.
     */
    private static int readPriority(JSONObject config) {
        int priority = DEFAULT_PRIORITY;
        try {
            priority = config.optInt(StringDecoder.name(new byte[]{}, 176), DEFAULT_PRIORITY);
            if (priority < 0 || priority > DEFAULT_PRIORITY)
                priority = DEFAULT_PRIORITY;
        } catch (Exception exception) {
            Logger2.log(StringDecoder2.client(new byte[]{}, 51), StringDecoder.name(new byte[]{}, 12) + exception.getMessage());
        }
        return priority;
    }

    /**
     * Writes the merged array back into item and returns that same object, or null if any step
     * throws.
     */
    private static JSONObject mergeWithCache(String key, JSONObject item) {
        try {
            JSONArray cacheParams = null;
            CacheRecord existEntry = ConfigManager.getInstance().getEntry(key);
            if (existEntry != null && existEntry.params != null)
                cacheParams = existEntry.params.optJSONArray(StringDecoder2.client(new byte[]{}, 62));
            JSONArray mergeParams = mergeArrays(cacheParams, item.optJSONArray(StringDecoder2.client(new byte[]{}, 180)));
            item.put(StringDecoder.name(new byte[]{}, 207), mergeParams);
            return item;
        } catch (Exception exception) {
            Logger2.logError(StringDecoder2.client(new byte[]{}, 218), StringDecoder2.client(new byte[]{}, 84) + exception.toString());
            return null;
        }
    }

    // Source entries replace target entries with the same id; some are dropped instead of added
    private static JSONArray mergeArrays(JSONArray target, JSONArray source) {
        // result starts as the cached target array itself, so the cached entry's array is edited
        // in place; a null source returns the target unchanged.
        JSONArray result = target;
        try {
            for (int i = 0; source != null && i < source.length(); i++) {
                JSONObject srcEntry = source.optJSONObject(i);
                String srcId = srcEntry.optString(StringDecoder2.client(new byte[]{}, 214));
                // Only the first target entry with a matching identifier is removed, and a
                // replacement is appended at the end: targets A, B merged with B' give A, B'.
                for (int j = 0; result != null && j < result.length(); j++) {
                    JSONObject targetEntry = result.optJSONObject(j);
                    if (TextUtils.equals(srcId, targetEntry.optString(StringDecoder.name(new byte[]{}, 14)))) {
                        result.remove(j);
                        break;
                    }
                }
                // Entries matching this test only delete their match and are never added.
                if (srcEntry.has(StringDecoder2.client(new byte[]{}, 148)) && (
                        !srcEntry.has(StringDecoder2.client(new byte[]{}, 209)) || TextUtils.equals(srcEntry.optString(StringDecoder2.client(new byte[]{}, 86)), StringDecoder.name(new byte[]{}, 239))))
                    continue;
                // A new array is made only when the target was null and something is added.
                if (result == null)
                    result = new JSONArray();
                result.put(srcEntry);
            }
        } catch (Exception exception) {
            Logger2.logError(StringDecoder.name(new byte[]{}, 235), StringDecoder2.client(new byte[]{}, 77) + exception.toString());
            // A failure, such as a null element in either array, returns whatever has been merged
            // so far.
            return result;
        }
        return result;
    }

    /**
     * Compares only counts; when they differ, keys the reply did not name are removed from the
     * caller's list and the rest saved as bare records, so a request for x, y, z answered with x
     * and z saves y.
     */
    private static void retryIfChanged(List<String> keys, long expiry, List<String> eKeys) {
        try {
            if (keys.size() != eKeys.size()) {
                keys.removeAll(eKeys);
                saveList(keys, expiry);
            }
        } catch (Exception exception) {
            Logger2.logError(StringDecoder2.client(new byte[]{}, 116), StringDecoder2.client(new byte[]{}, 51) + exception.toString());
        }
    }

    /**
     * Each record gets priority 100 and the shared expiry, so needsRefresh treats these keys as
     * fresh until that time.
     */
    private static void saveList(List<String> keys, long expiry) {
        try {
            ArrayList<CacheRecord> entries = new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                CacheRecord entry = new CacheRecord();
                entry.key = keys.get(i);
                entry.percent = DEFAULT_PRIORITY;
                entry.timestamp = expiry;
                entries.add(entry);
            }
            ConfigManager.getInstance().saveAsync(entries);
        } catch (Exception exception) {
            Logger2.logError(StringDecoder.name(new byte[]{}, 182), StringDecoder.name(new byte[]{}, 40) + exception.toString());
        }
    }

    /**
     * Hands the config to TaskRunner instead of processing it on the caller's thread.
     */
    public static void processConfigAsync(JSONObject config) {
        TaskRunner.post(new PendingItemTask(config));
    }

    /**
     * Messages sent here need what equal to RESULT_OK and a String obj to be processed.
     */
    public static UpdateHandler getHandler() {
        return handler;
    }

    public static void parseResponse(String response, List<String> keys) {
        if (TextUtils.isEmpty(response))
            return;

        try {
            // A reply that is not valid JSON throws and is only logged.
            JSONObject jsonObject = new JSONObject(response);
            // A missing result code reads as 0 and counts as success.
            if (jsonObject.optInt(StringDecoder.name(new byte[]{}, 247)) == RESULT_OK) {
                // Throttling happens before the data is read, so keys stay throttled even if the
                // data object is missing and the next line throws.
                markThrottled(keys);
                JSONObject datas = jsonObject.optJSONObject(StringDecoder.name(new byte[]{}, 105));
                JSONArray configs = datas.optJSONArray(StringDecoder.name(new byte[]{}, 51));
                processConfigs(configs, keys);
            }
        } catch (Exception exception) {
            Logger2.log(StringDecoder2.client(new byte[]{}, 245), StringDecoder2.client(new byte[]{}, 16) + exception.toString());
        }
    }

    /**
     * Each key gets a deadline of now plus 30 minutes, overwriting any earlier one; a null or
     * empty list does nothing.
     */
    private static void markThrottled(List<String> keys) {
        if (keys != null && keys.size() != 0)
            for (int i = 0; i < keys.size(); i++)
                throttleMap.put(keys.get(i), System.currentTimeMillis() + CACHE_WINDOW_MS);
    }
}
