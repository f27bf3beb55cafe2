/*
 * Keeps app settings in one shared ConfigManager: two in-memory maps, configMap and pendingMap,
 * are filled from JSON strings held in PrefsStore and written back as JSON objects, while getters
 * read single typed preferences with fixed defaults. loadJsonConfig merges incoming JSON into
 * configMap and then calls saveConfig, and updateConfig replaces pendingMap and then calls
 * saveMap; each save overwrites its preference with the whole current map. Other helpers gzip and
 * gunzip byte arrays, decrypt a gzipped asset chosen by a hash of the platform id, build timing
 * parameters for reports and turn event names into report names before passing them to
 * ReportManager.
 */
package app.config.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.device.util.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.sdk.core.report.event.ReportHelper;
import app.promo.dialog.AppContext;
import app.config.loader.TimeSync;
import app.sdk.base.util.common.Logger2;
import app.config.loader.Digest;
import app.config.loader.PrefsStore;
import app.analytics.store.version.AdManager.AssetReader;
import app.analytics.store.version.AdManager.AesCipher;
import app.json.ReportManager;
import app.crypto.strings.StringConstants;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * SharedPreferences 持久化工具类
 */
public class ConfigManager {

    /**
     * Current configuration entries; values are whatever JSONObject.get returned (strings,
     * numbers, booleans or nested JSON), and saveConfig serialises all of them together.
     */
    public HashMap<String, Object> configMap = new HashMap<>();
    /**
     * Entries set by updateConfig or merged in by loadPendingJson; saveMap writes the whole map as
     * one JSON string.
     */
    public HashMap<String, Object> pendingMap = new HashMap<>();
    public static ConfigManager instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * 加载配置
     */
    public void loadConfigFromPrefs() {
        String data = null;
        // Each top-level key of the stored JSON is copied into configMap, overwriting the same key
        // and keeping other entries; an empty string skips parsing, and malformed JSON throws in
        // the JSONObject constructor before anything is copied, so it is only logged.
        try {
            data = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{
            }, 6), "");
            if (!TextUtils.isEmpty(data)) {
                Logger2.info(StringDecoder2.signSalt(new byte[]{
                }, 73), StringDecoder2.signSalt(new byte[]{
                }, 67) + data);
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keys = jsonObject.keys();
                String key;
                Object value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = jsonObject.get(key);
                    configMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder.decode(new byte[]{
            }, 81), StringDecoder.decode(new byte[]{
            }, 96) + e);
        }
    }

    public int getVersionFlag() {
        String flag = "";
        int type;
        flag = StringDecoder.decode(new byte[]{
        }, 0);
        // Returns 1 when the preference has never been written.
        type = PrefsStore.getInt(flag, 1);
        return type;
    }

    public byte[] readAssetBytes(String json, Context context) {
        byte[] buffer = null;
        // Returns null when AssetReader.exists reports the asset missing or when opening or
        // reading throws IOException; the buffer is sized from available() and filled with a
        // single read call.
        boolean sd = AssetReader.exists(json, context);
        if (sd) {
            try {
                InputStream in = context.getAssets().open(json);
                int size = in.available();
                buffer = new byte[size];
                in.read(buffer);
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return buffer;
    }

    public int getTimeout() {
        String timeout = "";
        int t;
        timeout = StringDecoder2.signSalt(new byte[]{
        }, 16);
        // Returns 30 when the preference is absent.
        t = PrefsStore.getInt(timeout, 30);
        return t;
    }


    /**
     * 合并 JSON 配置并保存
     */
    public void loadJsonConfig(String data) {
        Logger2.info(StringDecoder.decode(new byte[]{
        }, 105), StringDecoder.decode(new byte[]{
        }, 107) + data);
        try {
            // Each key overwrites the same key in configMap while other entries are kept, so this
            // is a merge rather than a replace.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keys = jsonObject.keys();
                String key;
                Object value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = jsonObject.get(key);
                    configMap.put(key, value);
                    Logger2.info(StringDecoder.decode(new byte[]{
                    }, 16), StringDecoder.decode(new byte[]{
                    }, 95) + key + StringDecoder.decode(new byte[]{
                    }, 35) + value);
                }
            }
            // Runs even when data is empty, which rewrites the stored config from configMap if the
            // map already has entries.
            saveConfig();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder2.signSalt(new byte[]{
            }, 155), StringDecoder2.signSalt(new byte[]{
            }, 101) + e);
        }
    }


    /**
     * 获取配置
     */
    public String getConfigString() {
        String config = "";
        // Returns the raw stored string, or empty when absent; configMap is not consulted or
        // changed.
        config = PrefsStore.getString(StringDecoder.decode(new byte[]{
        }, 58), "");
        return config;
    }

    /**
     * 构建上报
     */
    public HashMap<String, Object> buildReportParams(String s, int indexNow) {
        HashMap<String, Object> params = new HashMap<>();
        // Milliseconds since ReportManager.lastTime measured on TimeSync's clock, cast to int;
        // updateTime sets lastTime from the device clock, so an offset between the two can give a
        // negative value, which the next line clamps, e.g. now 10000 and lastTime 12000 gives
        // -2000, then 0.
        int reportProgress = (int) (TimeSync.getInstance().getCurrentDate().getTime() - ReportManager.getInstance().lastTime);
        reportProgress = reportProgress < 0 ? 0 : reportProgress;
        params.put(StringDecoder.decode(new byte[]{
        }, 119), reportProgress);
        if (indexNow == 0) {
            // A zero index is replaced by whole seconds since ReportHelper.getStartTime, e.g.
            // 25500 ms elapsed becomes 25.
            indexNow = (int) ((TimeSync.getInstance().getCurrentDate().getTime() - ReportHelper.getStartTime()) / 1000);
        }
        // Above 40 both count keys are capped at 40 and a third key gets a fixed marker string; at
        // 40 or below the two keys hold the index itself and the third key is absent from the map.
        if (indexNow > 40) {
            params.put(StringDecoder2.signSalt(new byte[]{
            }, 7), 40);
            params.put(StringDecoder.decode(new byte[]{
            }, 240), 40);
            params.put(StringDecoder.decode(new byte[]{
            }, 197), StringDecoder2.signSalt(new byte[]{
            }, 255));
        } else {
            params.put(StringDecoder2.signSalt(new byte[]{
            }, 1), indexNow);
            params.put(StringDecoder2.signSalt(new byte[]{
            }, 59), indexNow);
        }
        return params;
    }

    public String getDecodedValue() {
        String decodedValue = "";
        decodedValue = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{
        }, 197), "");
        // When the preference is empty, a fixed ciphertext is decrypted with a fixed key; that
        // result is returned but not stored back.
        if (TextUtils.isEmpty(decodedValue)) {
            // 如果没有缓存，则尝试使用解码方法获取
            decodedValue = AesCipher.decrypt(StringDecoder2.signSalt(new byte[]{
            }, 247), StringDecoder.decode(new byte[]{
            }, 183));
        }
        return decodedValue;
    }

    public boolean isEnabled() {
        String token = "";
        token = StringDecoder2.signSalt(new byte[]{
        }, 40);
        // Returns false when the preference is absent.
        boolean enabled = PrefsStore.getBoolean(token, false);
        return enabled;
    }

    /**
     * 保存配置
     */
    public void saveConfig() {
        // 更新配置
        if (configMap != null && configMap.size() > 0) {
            // An empty map skips the write, so clearing configMap never clears the stored copy.
            JSONObject jsonObject = new JSONObject(configMap);
            String flag = "";
            flag = StringDecoder.decode(new byte[]{
            }, 239);
            PrefsStore.putString(flag, jsonObject.toString());
        }
    }

    public int getCacheTime() {
        String cacheTime = "";
        int t;
        cacheTime = StringDecoder.decode(new byte[]{
        }, 115);
        // Returns 60 when the preference is absent.
        t = PrefsStore.getInt(cacheTime, 60);
        return t;
    }

    public void updateTime() {
        // Uses the device clock, whereas buildReportParams subtracts lastTime from TimeSync's
        // date.
        ReportManager.getInstance().lastTime = System.currentTimeMillis();
    }

    /**
     * 压缩字符串
     */
    public byte[] gzip(String str) {
        // getBytes uses the platform default charset, and the output buffer is pre-sized to the
        // uncompressed length.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.getBytes().length);
        GZIPOutputStream gzos = null;
        byte[] bs = null;
        try {
            gzos = new GZIPOutputStream(baos);
            gzos.write(str.getBytes());
            // Closing the gzip stream writes the remaining deflate data and the gzip trailer, so
            // it has to happen before toByteArray or the bytes would be cut short; on IOException
            // null is returned.
            gzos.close();
            bs = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * 解压缩
     */
    public static byte[] gunzip(byte[] bytes) {
        // Decompresses by reading the gzip stream 1024 bytes at a time into baos until read
        // returns -1; on any failure the error is logged, the streams are closed and
        // uncompressData is returned, which is still null unless toByteArray had already run.
        ByteArrayInputStream bis = null;
        ByteArrayOutputStream baos = null;
        GZIPInputStream gzipInputStream = null;
        byte[] uncompressData = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            gzipInputStream = new GZIPInputStream(bis);
            byte[] buffer = new byte[1024];
            int offset = -1;
            baos = new ByteArrayOutputStream();
            while ((offset = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, offset);
            }

            uncompressData = baos.toByteArray();
            baos.flush();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                Logger2.debug(StringDecoder2.signSalt(new byte[]{
                }, 20), StringDecoder.decode(new byte[]{
                }, 50) + e);
            } catch (Throwable logError) {
                // Only reached if logging itself throws: the streams are closed and that logging
                // error is rethrown instead of returning a result.
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    Logger2.debug(StringDecoder.decode(new byte[]{
                    }, 116), StringDecoder.decode(new byte[]{
                    }, 160) + closeError);
                }
                throw logError;
            }
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                Logger2.debug(StringDecoder2.signSalt(new byte[]{
                }, 158), StringDecoder2.signSalt(new byte[]{
                }, 137) + closeError);
            }
            return uncompressData;
        }
        // Success path: all three streams are non-null here because the try block finished.
        try {
            baos.close();
            gzipInputStream.close();
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debug(StringDecoder2.signSalt(new byte[]{
            }, 136), StringDecoder2.signSalt(new byte[]{
            }, 193) + e);
        }
        return uncompressData;
    }

    /**
     * 解密
     */
    public String decryptStored(String randomTempKey) {

        // The asset name is Digest.hash of the platform id, so each platform id selects its own
        // asset file; its bytes are gunzipped, turned into a String with the default charset and
        // passed to AesCipher.decrypt with the caller's key.
        String assetName = Digest.hash(DeviceInfo.getPlatformId());
        String encryptKey = "";
        try {
            byte[] bytes = readAssetBytes(assetName, AppContext.getInstance().getContext());
            // A missing asset leaves the result empty; if gunzip returns null, new String throws,
            // the catch logs it and the empty string is returned.
            if (bytes != null) {
                byte[] decrypt = gunzip(bytes);
                encryptKey = AesCipher.decrypt(new String(decrypt),
                        randomTempKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder2.signSalt(new byte[]{
            }, 98), StringDecoder2.signSalt(new byte[]{
            }, 48) + e);
        }
        return encryptKey;
    }

    public void putInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    public void saveMap() {
        // 更新待处理
        if (pendingMap != null && pendingMap.size() > 0) {
            // An empty map skips the write, so clearing pendingMap leaves the stored copy in
            // place.
            JSONObject jsonObject = new JSONObject(pendingMap);
            PrefsStore.putString(StringDecoder2.signSalt(new byte[]{
            }, 78), jsonObject.toString());
        }
    }

    public void reportToAnalytics(String eventName, HashMap<String, String> data) {
        String action = "";
        HashMap<String, Object> extTemp = new HashMap<>();
        // Six event names each map to an action string; any other name leaves action empty, and
        // the event is then submitted once under its own name at the end.
        if (eventName.equals(StringDecoder.decode(new byte[]{
        }, 131))) {
            action = StringDecoder.decode(new byte[]{
            }, 178);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{
        }, 159))) {
            action = StringDecoder.decode(new byte[]{
            }, 130);
        } else if (eventName.equals(StringDecoder2.signSalt(new byte[]{
        }, 152))) {
            action = StringDecoder2.signSalt(new byte[]{
            }, 85);
        } else if (eventName.equals(StringDecoder2.signSalt(new byte[]{
        }, 61))) {
            action = StringDecoder.decode(new byte[]{
            }, 163);
        } else if (eventName.equals(StringDecoder2.signSalt(new byte[]{
        }, 49))) {
            action = StringDecoder.decode(new byte[]{
            }, 155);
        } else if (eventName.equals(StringDecoder2.signSalt(new byte[]{
        }, 150))) {
            action = StringDecoder.decode(new byte[]{
            }, 76);
        }

        // Copies data into extTemp, skipping one reserved key; for keys containing a given
        // substring with a non-empty value, the value is stored as an Integer when it parses, else
        // kept as a string, e.g. "12" becomes 12 while "1.5" stays "1.5".
        for (String key : data.keySet()) {
            if (StringDecoder.decode(new byte[]{
            }, 153).equals(key)) {
                continue;
            }
            String value = data.get(key);
            if (key.contains(StringDecoder.decode(new byte[]{
            }, 35)) && !TextUtils.isEmpty(value)) {
                try {
                    extTemp.put(key, Integer.valueOf(value));
                } catch (Exception ex) {
                    extTemp.put(key, value);
                }
            } else {
                extTemp.put(key, value);
            }
        }

        if (action.length() > 0) {
            // When eventName equals one of three names, an extra report is submitted whose name
            // joins a prefix, a value from data, a separator and the action.
            if (eventName.equals(StringDecoder.decode(new byte[]{
            }, 212))
            || eventName.equals(StringDecoder.decode(new byte[]{
            }, 211))
            || eventName.equals(StringDecoder.decode(new byte[]{
            }, 119))) {
                String reportName = StringDecoder2.signSalt(new byte[]{
                }, 145) + data.get(StringDecoder.decode(new byte[]{
                }, 45)) + StringDecoder.decode(new byte[]{
                }, 30) + action;
                ReportManager.getInstance().submitReport(reportName, extTemp);
            }


            // data.get returns null for a missing key, and string concatenation then puts the text
            // "null" into the report name.
            String isAd = data.get(StringDecoder.decode(new byte[]{
            }, 205));

            // The value from data is replaced with a fixed string whenever the action contains a
            // given substring.
            if (action.contains(StringDecoder.decode(new byte[]{
            }, 235))) {
                isAd = StringDecoder2.signSalt(new byte[]{
                }, 156);
            }

            String reportName = StringDecoder.decode(new byte[]{
            }, 210) + data.get(StringDecoder2.signSalt(new byte[]{
            }, 186)) + StringDecoder.decode(new byte[]{
            }, 41) + isAd +
            StringDecoder2.signSalt(new byte[]{
            }, 180)
            + action;
            // Every event with a mapped action gets this second report, which also carries the
            // isAd value.
            ReportManager.getInstance().submitReport(reportName, extTemp);
        } else {
            ReportManager.getInstance().submitReport(eventName, extTemp);
        }
    }

    /**
     * Synchronized on the singleton, so concurrent calls don't lose an increment between the read
     * and the write; a missing key starts at 0, e.g. stored 3 plus amount 2 stores and returns 5.
     */
    public synchronized int addCount(String key, int amount) {
        String id = "";
        int count;
        id = key;
        count = PrefsStore.getInt(id, 0);
        count += amount;
        PrefsStore.putInt(id, count);
        return count;
    }

    public void updateConfig(Map<String, Object> data) {
        try {
            // 更新待处理
            if (data != null && data.size() > 0) {
                Logger2.info(StringDecoder.decode(new byte[]{
                }, 178), StringDecoder2.signSalt(new byte[]{
                }, 8) + data);
                if (pendingMap != null) {
                    pendingMap.clear();
                    pendingMap.putAll(data);
                    saveMap();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder2.signSalt(new byte[]{
            }, 154), StringDecoder.decode(new byte[]{
            }, 74) + e);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity =
            (ConnectivityManager) context.getApplicationContext()
            .getSystemService(StringDecoder.decode(new byte[]{
            }, 146));
            // Returns false with no ConnectivityManager, no active network, or an active network
            // that isn't available; if the lookup throws, the error is logged and the method
            // returns true.
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.debug(StringDecoder.decode(new byte[]{
            }, 101), StringDecoder2.signSalt(new byte[]{
            }, 74) + e);
        }
        return true;
    }

    public void loadPendingJson() {
        String data = null;
        try {
            // Each stored top-level key is merged into pendingMap, overwriting the same key and
            // keeping others; malformed JSON is caught and logged.
            data = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{
            }, 110), "");
            if (!TextUtils.isEmpty(data)) {
                Logger2.info(StringDecoder.decode(new byte[]{
                }, 197), StringDecoder2.signSalt(new byte[]{
                }, 123) + data);
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keys = jsonObject.keys();
                String key;
                Object value;
                while (keys.hasNext()) {
                    key = keys.next();
                    value = jsonObject.get(key);
                    pendingMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder2.signSalt(new byte[]{
            }, 218), StringDecoder.decode(new byte[]{
            }, 131) + e);
        }
    }

    /**
     * 获取ZID
     */
    public String getUmengId(Context context) {
        String oaid = "";
        oaid = PrefsStore.getString(StringDecoder.decode(new byte[]{
        }, 138), "");
        try {
            // A cached non-empty value is returned directly; otherwise UMConfigure.getUmengZID is
            // asked, and a non-empty result is stored and returned while an empty one yields "".
            if (TextUtils.isEmpty(oaid)) {
                oaid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(oaid)) {
                    return "";
                }
                PrefsStore.putString(StringDecoder2.signSalt(new byte[]{
                }, 160), oaid);
                return oaid;
            }
        } catch (Throwable e) {
            // If the SDK call throws, the exception is printed and the empty value read from
            // preferences is returned.
            e.printStackTrace();
        }
        return oaid;
    }

    public String getLabel() {
        String desc = PrefsStore.getString(StringDecoder.decode(new byte[]{
        }, 170), "");
        // Falls back to StringConstants.text when the preference is empty or absent.
        if (TextUtils.isEmpty(desc)) {
            desc = StringConstants.text;
        }
        return desc;
    }
}
