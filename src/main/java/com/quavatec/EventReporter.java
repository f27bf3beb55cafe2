/*
 * Sends named analytics events through the shared AnalyticsManager, using the application held by
 * AppContext. reportEvent sends most names with no parameters, but for one particular name it
 * first builds a map of four values read from ConfigLoader, each under its own key. The map
 * helpers convert or copy caller parameters into a HashMap<String, String> and hand it to the same
 * event call. Every path catches Throwable and prints its stack trace, so a reporting failure does
 * not reach the caller except where noted below.
 */
package com.quavatec;

import android.text.TextUtils;

import com.gardadex.ConfigLoader;
import com.z.zfy.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.promo.dialog.AppContext;

public final class EventReporter {

    private static boolean enabled;

    private EventReporter() {
    }

    public static void reportEvent(String eventName) {
        HashMap<String, String> params;
        try {
            // Any name other than the special one is sent at once with no parameters;
            // TextUtils.equals accepts a null name without throwing.
            if (!TextUtils.equals(eventName, StringDecoder2.release(new byte[]{}, 102))) {
                AnalyticsManager.getInstance().event(AppContext.getInstance().getApplication(), eventName);
                return;
            }
            params = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // This event carries extra values read from the config; any failure drops the event
        String key = StringDecoder.release(new byte[]{}, 87);
        try {
            params.put(key, ConfigLoader.getConfigValue(StringDecoder.release(new byte[]{}, 50)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // The keys are decoded outside the try blocks, so an exception thrown while decoding a key
        // reaches the caller instead of being caught and printed.
        key = StringDecoder.release(new byte[]{}, 182);
        try {
            params.put(key, ConfigLoader.getConfigValue(StringDecoder.release(new byte[]{}, 49)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder.release(new byte[]{}, 165);
        try {
            params.put(key, ConfigLoader.getConfigValue(StringDecoder.release(new byte[]{}, 227)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        key = StringDecoder2.release(new byte[]{}, 149);
        try {
            params.put(key, ConfigLoader.getConfigValue(StringDecoder.release(new byte[]{}, 225)));
            // The event is sent only after all four values are stored, and a repeated key would
            // keep just the last value put.
            AnalyticsManager.getInstance().event(AppContext.getInstance().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void initCheck() {
        if (enabled) {
        }
    }

    public static void reportEventObjects(String eventName, Map<String, Object> params) {
        try {
            // Each value is turned into text by string concatenation, so a null value is sent as
            // "null". A null map sends the event with an empty map.
            HashMap<String, String> paramStr = new HashMap();
            if (params != null) {
                for (String key : params.keySet()) {
                    paramStr.put(key, "" + params.get(key));
                }
            }

            AnalyticsManager.getInstance().event(AppContext.getInstance().getApplication(), eventName, paramStr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEventMap(String eventName, HashMap<String, String> params) {
        try {
            // The map is passed as given, so a null map goes straight to the event call.
            AnalyticsManager.getInstance().event(AppContext.getInstance().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventName, Map<String, String> params) {
        // Copies any Map into a new HashMap so it fits reportEventMap's parameter type, and later
        // changes to the caller's map do not reach it. A null map stays null.
        reportEventMap(eventName, params == null ? null : new HashMap<>(params));
    }
}
