/*
 * Keeps a server-supplied configuration cached in preferences and decides when to fetch it again.
 * refreshIfNeeded fetches only when the network is up and the stored config is missing or its
 * expiry is unusable. requestConfig sends a signed request with device and app parameters.
 * applyResponse then stores the result, clears the in-memory interval cache and sets a new expiry
 * one to two days ahead. getIntervals rebuilds that cache from the stored config on demand and
 * falls back to fixed defaults.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.http.HttpRequester;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ModelProvider;
import com.xiaomi.onetrack.util.PrefUtil;
import com.xiaomi.onetrack.util.ServerUrlProvider;
import com.xiaomi.onetrack.task.TaskRunner;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 远程配置管理类
 */
public class RemoteConfig {
    /**
     * Filled lazily by getIntervals and cleared by applyResponse whenever a new config is stored,
     * so the next read parses it again.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    private static final String DECODED_149 = StringDecoder2.decode(new byte[]{}, 149);
    public static final String DECODED_219 = StringDecoder.decode(new byte[]{}, 219);
    private static final String DECODED_157 = StringDecoder.decode(new byte[]{}, 157);
    private static final String DECODED_240 = StringDecoder.decode(new byte[]{}, 240);
    private static final String DECODED_225 = StringDecoder2.decode(new byte[]{}, 225);
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long EXPIRE_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * 启动配置拉取流程
     */
    public static void start() {
        TaskRunner.post(new RefreshTask());
    }

    /**
     * 检查是否需要刷新配置
     */
    public static void refreshIfNeeded() {
        if (isRefreshDue()) {
            requestConfig();
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 251));
        }
    }

    /**
     * 获取事件间隔配置
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            // Once filled, the live cache map itself is returned, so callers share it and see
            // later clears.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }

            String config = PrefUtil.getRemoteConfig();
            if (TextUtils.isEmpty(config)) {
                // With nothing stored, a fresh defaults map is returned and the cache stays empty.
                return defaultIntervals();
            }

            JSONObject root = new JSONObject(config);
            JSONArray array = root.optJSONArray(StringDecoder2.decode(new byte[]{}, 30));

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                int eventId = item.optInt(StringDecoder.decode(new byte[]{}, 78));
                int minIntervalMs = item.optInt(StringDecoder.decode(new byte[]{}, 216));
                // optInt gives 0 for missing keys, so entries with a missing, zero or negative id
                // or interval are dropped.
                if (eventId > 0 && minIntervalMs > 0) {
                    intervalCache.put(eventId, minIntervalMs);
                }
            }

        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 16) + e.toString());
        }

        // Parsing stops at the first exception, but entries added before it stay in the cache;
        // only an empty cache falls back to the defaults.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    /**
     * 强制远程配置
     */
    public static void forceRefresh() {
        requestConfig();
    }

    /**
     * 判断是否需要刷新远程配置
     * 1. 无网络时不刷新
     * 2. 无缓存
     * 3. 配置项已过期，或过期时间超出两天以上
     */
    private static boolean isRefreshDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 156));
            return false;
        }

        if (TextUtils.isEmpty(PrefUtil.getRemoteConfig())) {
            return true;
        }

        long expireTime = PrefUtil.getConfigExpireTime();
        long currentTime = System.currentTimeMillis();

        // Example: an expiry at now + 1 day means no refresh until it lapses, while now + 3 days
        // exceeds the two-day gap and so counts as due. applyResponse sets at most two days ahead,
        // so this second branch normally stays false.
        return expireTime < currentTime || ((expireTime - currentTime) > EXPIRE_INTERVAL_MS);
    }

    /**
     * 请求服务器获取配置数据
     */
    private static void requestConfig() {
        // When ConfigUtils reports the decoded switch as disabled, nothing is fetched and no
        // expiry is written, so the next check is due again.
        if (ConfigUtils.isDisabled(StringDecoder2.decode(new byte[]{}, 82))) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppConfig.getContext();
            params.put(StringDecoder.decode(new byte[]{}, 112), OaidManager.getInstance().getOaid(context));
            params.put(StringDecoder2.decode(new byte[]{}, 108), ConfigUtils.getSystemVersion());
            params.put(StringDecoder.decode(new byte[]{}, 54), ModelProvider.getInstance().getModel());
            params.put(StringDecoder2.decode(new byte[]{}, 10), ConfigUtils.isInternational() ? StringDecoder2.decode(new byte[]{}, 71) : StringDecoder.decode(new byte[]{}, 187));
            params.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 177));
            params.put(StringDecoder2.decode(new byte[]{}, 58), AppConfig.getAppId());
            params.put(StringDecoder2.decode(new byte[]{}, 162), ConfigUtils.getRomVersion());
            params.put(StringDecoder2.decode(new byte[]{}, 99), DeviceUtil.getDeviceId());
            params.put(StringDecoder2.decode(new byte[]{}, 162), ConfigUtils.getRegionCode());
            params.put(StringDecoder2.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 226));

            String urlConfig = ServerUrlProvider.getInstance().getConfigUrl();
            // Only IOException is caught below; any other exception from building parameters or
            // sending reaches the caller.
            String response = HttpRequester.sendRequestWithSign(urlConfig, params, true);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 115) + urlConfig + StringDecoder.decode(new byte[]{}, 255) + response);

            applyResponse(response);

        } catch (IOException e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 20) + e.toString());
        }
    }

    /**
     * Three fixed id-to-interval pairs in milliseconds: 1 second, 15 seconds and 15 minutes. A new
     * map is built on each call, so changes callers make to it never reach the cache.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    /**
     * 解析服务器返回的响应
     *
     * @param response 服务器返回的JSON字符串
     */
    private static void applyResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(response);
            // optInt returns 0 when the key is missing, so a reply without this code is handled
            // the same as one carrying 0.
            int set = obj.optInt(StringDecoder2.decode(new byte[]{}, 158));
            if (set == 0) {
                String version = obj.optString(StringDecoder2.decode(new byte[]{}, 69));
                JSONObject result = obj.optJSONObject(StringDecoder.decode(new byte[]{}, 128));
                if (result != null) {
                    JSONObject extra = result.optJSONObject(StringDecoder2.decode(new byte[]{}, 217));
                    if (extra != null) {
                        ServerUrlProvider.getInstance().updateUrls(extra);
                    }

                    PrefUtil.setRemoteConfig(result.toString());
                    // Clearing after the preference write makes the next getIntervals parse the
                    // new config instead of returning old intervals.
                    intervalCache.clear();
                    PrefUtil.setConfigVersion(version);
                }

                // The expiry is written even when result was null, so a code-0 reply without data
                // still delays the next fetch.
                long now = System.currentTimeMillis();
                // The expiry falls between 24 and just under 48 hours ahead; for example, a random
                // draw of 6 hours gives now + 30 hours.
                long expireTime = now + 24 * 60 * 60 * 1000L + new Random().nextInt(24 * 60 * 60 * 1000);

                PrefUtil.setConfigExpireTime(expireTime);
            }

        } catch (JSONException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 162) + e.toString());
        }
    }
}
