package app.ad.agent;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告记录：参数表 + 类型/状态 + 上报
 */
public class AdItem {

    // --- native-ad views and their data (issue 4) ---
    public enum ActivityTracker { adItem, closeListener, childViews }

    public enum Event { LOAD_FAILED, IMPRESSION }

    public enum RequestMode { FALLBACK }

    public static final int STATE_SHOWN = 2;
    public static final int STATE_CLOSED = 3;

    public static OkHttpClient trackClient;

    public Map<String, String> params = new HashMap<>();
    public int adId = -1;
    public int adType = -1;
    public int layoutType = -1;
    public int openType;
    public int state;
    public int fallbackFlag;
    public boolean landscape;
    public String type;
    public String key;
    public String style;
    public String position;
    public String callToAction;
    public String url;
    public String mediaType;
    public String category;
    public String baseUrl;
    public String path;
    public String placementId;
    public String displayType;
    public String label;
    public String tag;
    public int status;
    public int impressions;
    public int events;
    public String lastError;

    public AdItem(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public String getString(String k) {
        return params.get(k);
    }

    public String readValue(String k) {
        return getString(k);
    }

    public String decrypt(String k) {
        return getString(k);
    }

    public String getTag(String k) {
        return getString(k);
    }

    public String getExtra(String k) {
        return getString(k);
    }

    public String getFallback(String k) {
        return getString(k);
    }

    public int getInt(String k) {
        try {
            return Integer.parseInt(params.get(k));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public HashMap<String, String> getParams() {
        return (HashMap<String, String>) params;
    }

    public void setParam(String k, String v) {
        params.put(k, v);
    }

    public void putParam(String k, String v) {
        params.put(k, v);
    }

    public void put(String k, String v) {
        params.put(k, v);
    }

    public void setExtra(String k, String v) {
        params.put(k, v);
    }

    public int getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getOpenType() {
        return openType;
    }

    public int getState() {
        return state;
    }

    public int getFallbackFlag() {
        return fallbackFlag;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getStyle() {
        return style;
    }

    public String getPosition() {
        return position;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getCategory() {
        return category;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return placementId;
    }

    public String getDisplayType() {
        return displayType;
    }

    public Context getContext() {
        return AppContext.getInstance().getApplication();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 失败上报 (code, message) */
    public void setStatus(String code, String msg) {
        report(code, msg, "", "");
    }

    public void reportError(String code, String msg) {
        report(code, msg, "", "");
    }

    public void reportError(String code, String msg, String sdkCode, String sdkMsg) {
        report(code, msg, sdkCode, sdkMsg);
    }

    public void setFallbackText(String code, String msg) {
        report(code, msg, "", "");
    }

    public void report(String code, String msg, String sdkCode, String sdkMsg) {
        lastError = code + msg + sdkCode + sdkMsg;
        Logger2.warn(String.valueOf(adId), lastError);
    }

    public void reportEvent(String event, String value) {
        events++;
        Logger2.debug(event, value);
    }

    public void markShown() {
        state = STATE_SHOWN;
    }

    public void clearAd() {
        lastError = null;
    }

    public void refresh() {
        events = 0;
    }

    /** 曝光 */
    public void show() {
        impressions++;
    }

    public void dismiss() {
        state = STATE_CLOSED;
    }

    /** 关闭与之对应的请求 */
    public void markClosed(AdItem request) {
        dismiss();
        request.dismiss();
    }

    public void reset() {
        state = 0;
    }

    public void recycle() {
        params.clear();
    }

    /** 自营广告上报：请求上报地址 */
    public static void apply(String trackUrl, ActivityTracker event, Context context) {
        send(trackUrl);
    }

    public static void track(String trackUrl, Event event, int adId) {
        send(trackUrl);
    }

    public static void requestAd(String trackUrl, RequestMode mode, int flag) {
        send(trackUrl);
    }

    static void send(final String trackUrl) {
        if (TextUtils.isEmpty(trackUrl)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(trackUrl).build();
        } catch (IllegalArgumentException e) {
            Logger2.error(trackUrl, e.getMessage(), e);
            return;
        }
        if (trackClient == null) {
            trackClient = new OkHttpClient();
        }
        trackClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.warn(trackUrl, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
