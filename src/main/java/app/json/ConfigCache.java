/*
 * Keeps a small set of identifiers and a JSON array of install records in static fields, mirrors
 * them to PrefsStore, and sends them with a status report. Server results arrive through
 * handleResult, which routes them by case id to applyResponse. applyResponse stores single values
 * or merges an install record into pendingRecords, saving non-empty values as it goes. loadState
 * restores the same fields from PrefsStore, so it should run before reportStatus reads them.
 * reportStatus first prunes records older than the synced date through clearExpired, then merges
 * ConfigManager's pending map into the parameters and submits them.
 */
package app.json;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.settings.ConfigManager;
import app.config.loader.TimeSync;
import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * All data fields are static, so every instance, including the lazily created singleton, reads and
 * writes the same state.
 */
public class ConfigCache {
    public static ConfigCache instance;
    public static ConfigCache getInstance() {
        if (instance == null) instance = new ConfigCache();
        return instance;
    }

    public static String userId = "";
    public static String appVersion = "";
    public static String channel = "";
    public static JSONArray pendingRecords = null;
    public static String thirdPartyId = "";
    public static boolean initAd = false;

    /**
     * Each branch is tested independently, so one result map can set several fields at once. A
     * value that is not a String throws ClassCastException inside the try. The catch-all then only
     * prints it and skips every later branch.
     */
    public static void applyResponse(Map<String, Object> result) {
        try {
            if (result.containsKey(StringDecoder.release(new byte[]{}, 39))) {
                userId = (String) result.get(StringDecoder.release(new byte[]{}, 89));
                saveString(StringDecoder.release(new byte[]{}, 173), userId);
            }
            // One key names which field to set and a second holds its value. A name that matches
            // none of the three branches is ignored without saving anything.
            if (result.containsKey(StringDecoder.release(new byte[]{}, 20))) {
                String key = (String) result.get(StringDecoder.release(new byte[]{}, 159));
                String value = (String) result.get(StringDecoder2.signSalt(new byte[]{}, 62));
                if (TextUtils.equals(StringDecoder2.signSalt(new byte[]{}, 26), key)) {
                    appVersion = value;
                    saveString(StringDecoder2.signSalt(new byte[]{}, 20), appVersion);
                } else if (TextUtils.equals(StringDecoder2.signSalt(new byte[]{}, 239), key)) {
                    channel = value;
                    saveString(StringDecoder2.signSalt(new byte[]{}, 95), channel);
                } else if (TextUtils.equals(StringDecoder.release(new byte[]{}, 214), key)) {
                    thirdPartyId = value;
                    saveString(StringDecoder2.signSalt(new byte[]{}, 37), thirdPartyId);
                }
            }
            // Review, end and report default to empty strings when absent, so the record always
            // carries all four fields.
            if (result.containsKey(StringDecoder.release(new byte[]{}, 218))) {
                String install = (String) result.get(StringDecoder2.signSalt(new byte[]{}, 168));
                String review = "";
                String end = "";
                String report = "";
                if (result.containsKey(StringDecoder2.signSalt(new byte[]{}, 165))) {
                    review = (String) result.get(StringDecoder2.signSalt(new byte[]{}, 22));
                }
                if (result.containsKey(StringDecoder2.signSalt(new byte[]{}, 130))) {
                    end = (String) result.get(StringDecoder2.signSalt(new byte[]{}, 150));
                }
                if (result.containsKey(StringDecoder2.signSalt(new byte[]{}, 204))) {
                    report = (String) result.get(StringDecoder2.signSalt(new byte[]{}, 236));
                }
                // Records are matched by their install value. The first match is updated in place
                // and the loop stops, so at most one existing record changes. With a null array a
                // new one is created. With an empty array neither branch runs and isNew stays
                // true, so a record is appended either way.
                boolean isNew = true;
                if (pendingRecords != null && pendingRecords.length() > 0) {
                    for (int i = 0; i < pendingRecords.length(); i++) {
                        JSONObject record = (JSONObject) pendingRecords.get(i);
                        if (record.has(StringDecoder2.signSalt(new byte[]{}, 64))) {
                            String recordInstall = record.getString(StringDecoder2.signSalt(new byte[]{}, 238));
                            if (TextUtils.equals(recordInstall, install)) {
                                isNew = false;
                                record.put(StringDecoder.release(new byte[]{}, 37), install);
                                record.put(StringDecoder.release(new byte[]{}, 175), review);
                                record.put(StringDecoder.release(new byte[]{}, 76), end);
                                record.put(StringDecoder2.signSalt(new byte[]{}, 69), report);
                                break;
                            }
                        }
                    }
                } else if (pendingRecords == null) {
                    pendingRecords = new JSONArray();
                }
                if (isNew) {
                    JSONObject newRecord = new JSONObject();
                    newRecord.put(StringDecoder.release(new byte[]{}, 16), install);
                    newRecord.put(StringDecoder2.signSalt(new byte[]{}, 127), review);
                    newRecord.put(StringDecoder.release(new byte[]{}, 4), end);
                    newRecord.put(StringDecoder2.signSalt(new byte[]{}, 152), report);
                    pendingRecords.put(newRecord);
                }
                // The whole array is rewritten after each merge. saveString skips it only when the
                // serialized text is empty, which a JSONArray never is.
                saveString(StringDecoder.release(new byte[]{}, 100), pendingRecords.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Defaults are empty strings, matching the field initializers. If the stored records text is
     * empty or is not valid JSON, pendingRecords keeps its current value rather than being reset.
     */
    public void loadState() {
        userId = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 52), "");
        appVersion = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 223), "");
        channel = PrefsStore.getString(StringDecoder.release(new byte[]{}, 88), "");
        thirdPartyId = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 162), "");
        String recordsStr = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 11), "");
        if (recordsStr.length() > 0) {
            try {
                pendingRecords = new JSONArray(recordsStr);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so an empty value never
     * overwrites a previously stored one.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsStore.putString(key, value);
        }
    }

    // Once the synced time is known, drops records whose stored date lies before the current date.
    public static void clearExpired() {
        // A zero time means the date is not yet known. The pruning is then deferred, and initAd
        // stays false so a later call can still run it.
        long time = TimeSync.getInstance().getCurrentDate().getTime();
        if (time != 0 && !initAd) {
            // Set before the loop, so pruning runs at most once per process even if a record
            // throws.
            initAd = true;
            if (pendingRecords != null && pendingRecords.length() > 0) {
                for (int i = 0; i < pendingRecords.length(); i++) {
                    try {
                        JSONObject record = (JSONObject) pendingRecords.get(i);
                        if (record.has(StringDecoder.release(new byte[]{}, 27))) {
                            String bug = record.getString(StringDecoder.release(new byte[]{}, 157));
                            // Both dates are split into three numeric parts and compared part by
                            // part, first to last. For example, current parts 2,5,10 against
                            // record parts 2,5,9 fail the first two tests but pass the third, so
                            // the record is removed.
                            String[] bugDate = bug.split(StringDecoder.release(new byte[]{}, 203));
                            Date currentDate = new Date(TimeSync.getInstance().getCurrentDate().getTime());
                            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.signSalt(new byte[]{}, 110));
                            String currentDateStr = dateFormat.format(currentDate);
                            String[] currentDateParts = currentDateStr.split(StringDecoder2.signSalt(new byte[]{}, 1));
                            if (Integer.parseInt(currentDateParts[0]) > Integer.parseInt(bugDate[0])
                                    || Integer.parseInt(currentDateParts[0]) == Integer.parseInt(bugDate[0]) && Integer.parseInt(currentDateParts[1]) > Integer.parseInt(bugDate[1])
                                    || Integer.parseInt(currentDateParts[0]) == Integer.parseInt(bugDate[0]) && Integer.parseInt(currentDateParts[1]) == Integer.parseInt(bugDate[1]) && Integer.parseInt(currentDateParts[2]) > Integer.parseInt(bugDate[2])) {
                                // JSONArray.remove exists only from API level 19. On older devices
                                // expired records stay in the array.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    pendingRecords.remove(i);
                                    // Removal shifts the later elements left, so the index steps
                                    // back to revisit the element now at position i.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // A record whose date fails to parse or has too few parts is skipped and
                        // kept, and the loop continues.
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Identifiers are added only when non-empty, so the server never receives blank values for
     * them.
     */
    public void reportStatus(int status) {
        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 220), StringDecoder2.signSalt(new byte[]{}, 156));
        HashMap params = new HashMap<>();
        params.put(StringDecoder.release(new byte[]{}, 48), "" + status);
        if (!TextUtils.isEmpty(userId)) {
            params.put(StringDecoder2.signSalt(new byte[]{}, 100), userId);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            params.put(StringDecoder.release(new byte[]{}, 7), appVersion);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put(StringDecoder2.signSalt(new byte[]{}, 244), channel);
        }
        if (!TextUtils.isEmpty(thirdPartyId)) {
            params.put(StringDecoder.release(new byte[]{}, 200), thirdPartyId);
        }
        if (pendingRecords != null && pendingRecords.length() > 0) {
            // Pruning happens before the size is checked again, so an array emptied by
            // clearExpired is not sent.
            clearExpired();
            if (pendingRecords.length() > 0) {
                params.put(StringDecoder2.signSalt(new byte[]{}, 36), pendingRecords.toString());
            }
        }
        HashMap commonParams = ConfigManager.getInstance().pendingMap;
        if (commonParams != null && commonParams.size() > 0) {
            // putAll runs last, so an entry in ConfigManager's pending map with the same key
            // replaces the value set above.
            params.putAll(commonParams);
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 231), StringDecoder2.signSalt(new byte[]{}, 249) + commonParams.size());
        }
        ReportManager.getInstance().submitReport(StringDecoder.release(new byte[]{}, 117), params);
    }

    /**
     * Both checks are independent, and one case id can match only one of the routes.
     */
    public void handleResult(String caseId, Map<String, Object> result) {
        if (TextUtils.equals(StringDecoder2.signSalt(new byte[]{}, 154), caseId) && result.containsKey(StringDecoder2.signSalt(new byte[]{}, 67))) {
            userId = (String) result.get(StringDecoder2.signSalt(new byte[]{}, 165));
            saveString(StringDecoder.release(new byte[]{}, 57), userId);
        }
        if (TextUtils.equals(StringDecoder.release(new byte[]{}, 86), caseId) || TextUtils.equals(StringDecoder.release(new byte[]{}, 10), caseId)) {
            applyResponse(result);
        }
    }

    /**
     * The int userId is boxed to Integer in the map, unlike the static String userId field.
     */
    public HashMap<String, Object> buildParams(int userId, String uuid, String token) {
        HashMap<String, Object> config = new HashMap<>();
        config.put(StringDecoder.release(new byte[]{}, 24), userId);
        config.put(StringDecoder2.signSalt(new byte[]{}, 137), uuid);
        config.put(StringDecoder.release(new byte[]{}, 5), token);
        return config;
    }


}
