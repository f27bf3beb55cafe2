package app.ad.agent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;
import app.video.ad.layout.VideoAdViewImpl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ad record of the ad framework: what is requested (id, ad type, placement, app id, params) and what came of it
 * (loaded, shown, clicked, rewarded, closed, failed), as the ad handlers report it.
 */
public class AdItem {

    /** A live request: set when the record is made or reset, kept while the ad loads and waits to be shown. */
    public static final int STATE_LOADING = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_FAILED = 4;

    /** Item-less events reported with {@link #logEvent}. */
    public enum Reporter { loadReporter, showReporter, clickReporter, errorReporter, releaseReporter }

    /** Told when the record is released, so the handler frees the ad behind it. */
    public interface Listener {
        void release();
    }

    /** Ad id, -1 for an item-less ad. */
    public int adId = -1;
    /** Ad type key: selects the handler. */
    public String type = "";
    /** MiMo placement (unit) id. */
    public String slotId = "";
    /** MiMo app id. */
    public String sdkKey = "";
    public String url = "";
    public String viewId = "";
    public String tag = "";
    public Map<String, String> params = new HashMap<>();
    public View view;
    public VideoAdViewImpl impl;
    public Listener closeListener;

    public int state = STATE_LOADING;
    public boolean loaded;
    public boolean ready;
    public boolean shown;
    public boolean rewarded;
    public boolean released;
    public int clicks;
    public String errorCode;
    public String errorMessage;
    public String sdkErrorCode;
    public String sdkErrorMessage;

    public AdItem() {
    }

    public AdItem(Map<String, String> params) {
        this.params.putAll(params);
    }

    public int getAdId() {
        return adId;
    }

    public int getId() {
        return adId;
    }

    /** Queue key of a request waiting for the SDK. */
    public int getSlot() {
        return adId;
    }

    public String getKey() {
        return type;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getPlacementId() {
        return slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPath() {
        return slotId;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getUrl() {
        return url;
    }

    public String getViewId() {
        return viewId;
    }

    public View getView() {
        return view;
    }

    public int getState() {
        return state;
    }

    public void setCloseListener(Listener listener) {
        this.closeListener = listener;
    }

    /**
     * The handler hands on the native-ad data of a loaded ad; its content view is where the ad shows. The data is
     * registered with the container manager, where the native-ad views look it up.
     */
    public void attachImpl(VideoAdViewImpl impl) {
        this.impl = impl;
        if (impl != null && impl.getView() != null) {
            this.view = impl.getView();
        }
        if (impl != null) {
            synchronized (AdContainerManager.getInstance()) {
                AdContainerManager.getInstance().views.put(this, impl);
            }
        }
    }

    /**
     * The native-ad data behind the record is released (a closed native view, or a banner about to load again): no
     * ad is ready any more, while what came of the ad (shown, clicks, reward, error) stays for the game's reply.
     */
    public void reset() {
        ready = false;
    }

    public void markLoaded() {
        loaded = true;
    }

    /** The template ad loaded (its old content is cleared by the handler). */
    public void clear() {
        markLoaded();
    }

    public void notifyReady() {
        ready = true;
    }

    /** Loaded and ready to be opened; from a template view, an impression (none once the view is closed). */
    public void show() {
        notifyReady();
        if (state != STATE_CLOSED) {
            impressions++;
        }
    }

    /** Each result goes to the ad's controller registered with {@link AdEventDispatcher}, once. */
    public void markShown() {
        boolean first = !shown;
        shown = true;
        if (state == STATE_LOADING) {
            state = STATE_SHOWN;
        }
        if (first) {
            AdEventDispatcher.getManager().dispatchShowEvent(this);
        }
    }

    public void markClicked() {
        clicks++;
        AdEventDispatcher.getManager().dispatchClickEvent(this, new AdEventInfo());
    }

    /** The user watched the ad to its end. */
    public void reportWatched() {
        if (!rewarded) {
            rewarded = true;
            AdEventDispatcher.getManager().onRewardEvent(this);
        }
    }

    /** Closed: the controller hears it and is let go, so a later close of the same ad is not heard again. */
    public void markClosed() {
        state = STATE_CLOSED;
        AdEventDispatcher.getManager().dispatchClosed(this);
    }

    /**
     * The SDK's view of the ad goes (a banner): a shown ad is closed, while a request whose ad has not shown stays.
     * A native-ad view (the record has native data) calls this as it draws the ad; it closes the ad with dismiss.
     */
    public void refresh() {
        if (shown && impl == null) {
            markClosed();
        }
    }

    /** Closed with the reward earned. */
    public void close() {
        reportWatched();
        markClosed();
    }

    /** The ad is done with: the handler's close listener frees what is behind it. */
    public void release() {
        if (state != STATE_FAILED) {
            markClosed();
        }
        released = true;
        Listener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.release();
        }
    }

    public void finish() {
        release();
    }

    public void destroy() {
        release();
    }

    public void reportError(String code, String message, String sdkCode, String sdkMessage) {
        state = STATE_FAILED;
        errorCode = code;
        errorMessage = message;
        sdkErrorCode = sdkCode;
        sdkErrorMessage = sdkMessage;
        lastError = code + message + sdkCode + sdkMessage;
        Logger2.warn(tag, code + " " + message + " " + sdkCode + " " + sdkMessage);
        AdEventDispatcher.getManager().dispatchFailed(this);
    }

    /**
     * An event of an ad that has no record (e.g. the SDK splash opened without one, or the game's own exposure and
     * click reports): shows and clicks go to the ad-event statistics, the rest to the log.
     */
    public static void logEvent(String event, Reporter reporter, String unitId) {
        Logger2.info(reporter.name(), event + " " + unitId);
        if (reporter == Reporter.showReporter) {
            app.ad.agent.stats.AdEventCounter.getInstance().onEvent(event);
        } else if (reporter == Reporter.clickReporter) {
            app.ad.agent.stats.AdEventCounter.getInstance().recordHistory(event);
        }
    }

    // ---- members used by the native-ad data (app.video.ad.layout) ----

    public int layoutType = -1;
    public boolean landscape;

    public int getLayoutType() {
        return layoutType;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void reportEvent(String event, String value) {
        events++;
        Logger2.info(event, value);
    }

    public void recycle() {
        impl = null;
        view = null;
    }

    // ---- members used by the native-ad views ----

    public enum TrackEvent { adItem, closeListener, childViews }

    public enum Event { LOAD_FAILED, IMPRESSION }

    public enum RequestMode { FALLBACK }

    public static OkHttpClient trackClient;

    public int adType = -1;
    public int openType;
    public int fallbackFlag;
    public String style;
    /** Where the banner view places the ad; none ("") unless the game gives one. */
    public String position = "";
    public String callToAction;
    public String mediaType;
    public String category;
    public String baseUrl;
    /** Display type of a native ad; none ("") unless the ad's settings give one. */
    public String displayType = "";
    public String label;
    public int status;
    public int impressions;
    public int events;
    public String lastError;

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

    public int getAdType() {
        return adType;
    }

    public int getOpenType() {
        return openType;
    }

    public int getFallbackFlag() {
        return fallbackFlag;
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

    public String getMediaType() {
        return mediaType;
    }

    public String getCategory() {
        return category;
    }

    public String getBaseUrl() {
        return baseUrl;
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

    /** A failure report (code, message). */
    public void setStatus(String code, String msg) {
        report(code, msg, "", "");
    }

    public void reportError(String code, String msg) {
        report(code, msg, "", "");
    }

    public void setFallbackText(String code, String msg) {
        report(code, msg, "", "");
    }

    public void report(String code, String msg, String sdkCode, String sdkMsg) {
        reportError(code, msg, sdkCode, sdkMsg);
    }

    public void clearAd() {
        lastError = null;
    }

    public void dismiss() {
        markClosed();
    }

    /** Closes this record and the request it answers. */
    public void markClosed(AdItem request) {
        dismiss();
        request.dismiss();
    }

    /** House-ad tracking: requests the tracking address. */
    public static void track(String trackUrl, TrackEvent event, Context context) {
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
