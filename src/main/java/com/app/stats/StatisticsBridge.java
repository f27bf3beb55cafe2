/*
 * Adapts the BaseAnalytics callbacks onto the ReportManager singleton: lifecycle hooks, events,
 * level progress, account id and common parameters each forward to one ReportManager call. Events
 * without a map pass through the map overload, which copies the strings into an Object-valued map
 * for trackEvents. Level start, failure and finish become reportResult codes 0, -1 and 1.
 * Purchase, item, profile, player-level and debug hooks have empty bodies, so those calls are
 * dropped.
 */
package com.app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.BaseAnalytics;
import app.json.ReportManager;

/**
 * 统计事件转发
 */
public class StatisticsBridge extends BaseAnalytics {

    @Override
    public boolean init(Context context) {
        ReportManager.getInstance().updateTime();
        // Returns true whatever the time update does, so init does not report failure.
        return true;

    }

    @Override
    public void onResume(Activity aty) {
        ReportManager.getInstance().onActivityStart(aty);
    }

    @Override
    public void onPause(Activity aty) {
        ReportManager.getInstance().onActivityResume(aty);
    }

    @Override
    public void event(Context context, String eventID) {
        // The empty tag is treated as no tag by the next overload, so the event goes out with an
        // empty map.
        this.event(context, eventID, "");
    }

    @Override
    public void event(Context context, String eventID, String tag) {
        try {
            HashMap<String, String> event = new HashMap<>();
            if (!TextUtils.isEmpty(tag)) {
                // The tag is stored under the event id itself; event(ctx, "open", "menu") sends
                // {open=menu} under the name open.
                event.put(eventID, tag);
            }
            this.event(context, eventID, event);
        } catch (Throwable e) {
            // Errors are printed and swallowed so analytics failures do not reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventID, HashMap<String, String> map) {
        try {
            HashMap<String, Object> data = new HashMap<>();
            // Copying is needed because trackEvents takes Object values; a null map makes putAll
            // throw, which the catch below absorbs.
            data.putAll(map);
            StatisticsBridge.trackEvents(eventID, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String eventID, HashMap<String, String> map, int du) {

    }

    @Override
    public void onActivityResult(Activity aty, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Static entry point that skips the instance overloads and their exception handling.
     */
    public static void trackEvents(String eventName, Map<String, Object> infos) {
        ReportManager.getInstance().submitReport(eventName, infos);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // attachBaseContext runs before applicationOnCreate, so ReportManager is initialised
        // before recordFirstRun.
        ReportManager.getInstance().init(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        ReportManager.getInstance().recordFirstRun();
    }

    @Override
    public void realTimeUpload(String name, HashMap<String, Object> paramMap) {
        ReportManager.getInstance().sendDirect(name, paramMap);
    }

    @Override
    public void crashUpload(String name, HashMap<String, Object> paramMap) {
        ReportManager.getInstance().reportEvent(name, paramMap);
    }

    @Override
    public void setAccountId(String accountid) {
        ReportManager.getInstance().saveSessionKey(accountid);
    }

    @Override
    public void profileSignIn(String userId) {

    }

    @Override
    public void profileSignIn(String provider, String userId) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void trackCommonParameter(Map<String, Object> properties) {
        ReportManager.getInstance().appendSessionInfo(properties);
    }

    @Override
    public void trackCustomParameter(String eventName) {
        ReportManager.getInstance().mergeJsonConfig(eventName);
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String level) {
        // Start has no cause, so an empty one is sent.
        ReportManager.getInstance().reportResult(0, level, "");
    }

    @Override
    public void failLevel(String level, String cause) {
        ReportManager.getInstance().reportResult(-1, level, cause);
    }

    @Override
    public void finishLevel(String level, String cause) {
        ReportManager.getInstance().reportResult(1, level, cause);
    }

    @Override
    public void buy(String item, int number, double price) {

    }

    @Override
    public void use(String item, int number, double price) {

    }

    @Override
    public void bonus(double coin, int trigger) {

    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
    }

    @Override
    public void pay(double money, double coin, int source) {

    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
    }

    @Override
    public void setOpenGLContext(GL10 openGLContext) {

    }

    @Override
    public void onCreate(Activity aty) {
        ReportManager.getInstance().refreshTimestamps();
    }

    @Override
    public void onDestroy(Activity aty) {
        ReportManager.getInstance().flush();
    }

    @Override
    public void setDebugMode(boolean debug) {
    }
}
