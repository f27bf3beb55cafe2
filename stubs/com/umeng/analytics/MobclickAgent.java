package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's event agent (MobclickAgent): keeps and logs each call through
 * {@link UMConfigure#record}.
 */
public final class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        UMConfigure.record("setPageCollectionMode", mode);
    }

    public static void onEvent(Context context, String eventId) {
        UMConfigure.record("onEvent", eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        UMConfigure.record("onEventObject", eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        UMConfigure.record("onEventValue", eventId, params, value);
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        UMConfigure.record("setFirstLaunchEvent", events);
    }

    public static void onResume(Context context) {
        UMConfigure.record("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        UMConfigure.record("onPause", context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        UMConfigure.record("onKillProcess", context.getClass().getName());
    }

    public static void onPageStart(String page) {
        UMConfigure.record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        UMConfigure.record("onPageEnd", page);
    }

    public static void onProfileSignIn(String userId) {
        UMConfigure.record("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        UMConfigure.record("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        UMConfigure.record("onProfileSignOff");
    }
}
