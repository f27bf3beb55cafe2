package com.z.zfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.stats.StatisticsBridge;
import com.quavatec.EventReporter;
import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.bridge.BaseAnalytics;
import app.cache.store.RecordStore;

/**
 * The hub fans each call out to its plug-ins. The plug-in list comes from an XML config whose file and tag names are
 * hidden, so no plug-in loads by itself: the test puts the two plug-ins into the hub's list, as the loader would.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private Application app;
    private List<BaseAnalytics> plugins;

    @Before
    public void addPlugins() throws Exception {
        app = RuntimeEnvironment.getApplication();
        plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
        plugins.add(new StatisticsBridge());
    }

    @After
    public void removePlugins() {
        plugins.clear();
    }

    private static List<String> umengCallsSince(int from) {
        return new ArrayList<>(UMConfigure.RECORDS.subList(from, UMConfigure.RECORDS.size()));
    }

    @Test
    public void eventPayAndLevelReachTheUmengPlugin() {
        int from = UMConfigure.RECORDS.size();
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "3");
        AnalyticsManager hub = AnalyticsManager.getInstance();

        hub.event(app, "stage_clear", params);
        hub.pay(6.0, 60.0, 3);
        hub.pay(12.0, "gems", 2, 6.0, 120);
        hub.startLevel("L3");
        hub.finishLevel("L3", "win");
        hub.failLevel("L4", "time");

        List<String> calls = umengCallsSince(from);
        assertTrue(calls.toString(), calls.get(0).startsWith("onEventObject[stage_clear, {"));
        assertTrue(calls.get(0), calls.get(0).contains("stage=3"));
        // pay sources are mapped into 1..99: 1-29 -> +20, 100-149 -> -50
        assertEquals("pay[6.0, 60.0, 23]", calls.get(1));
        assertEquals("pay[12.0, gems, 2, 6.0, 70]", calls.get(2));
        assertEquals("startLevel[L3]", calls.get(3));
        assertEquals("finishLevel[L3]", calls.get(4));
        assertEquals("failLevel[L4]", calls.get(5));
    }

    @Test
    public void payOutsideTheKnownSourcesIsReportedAsSourceOne() {
        int from = UMConfigure.RECORDS.size();
        AnalyticsManager.getInstance().pay(1.0, 10.0, 0);
        AnalyticsManager.getInstance().pay(1.0, 10.0, 30);
        AnalyticsManager.getInstance().pay(1.0, 10.0, 150);
        List<String> calls = umengCallsSince(from);
        assertEquals("pay[1.0, 10.0, 1]", calls.get(0));
        assertEquals("pay[1.0, 10.0, 1]", calls.get(1));
        assertEquals("pay[1.0, 10.0, 1]", calls.get(2));
    }

    @Test
    public void uploadsReachTheStatisticsPluginsReportStore() throws Exception {
        // the statistics plug-in's start, as the hub gives it to a loaded plug-in
        plugins.get(1).applicationAttachBaseContext(app);
        RecordStore store = RecordStore.getInstance();
        int before = store.count();
        HashMap<String, Object> crash = new HashMap<>();
        crash.put("type", "java");
        HashMap<String, Object> live = new HashMap<>();
        live.put("coins", 5);

        AnalyticsManager.getInstance().crashUpload("crash", crash);
        AnalyticsManager.getInstance().realTimeUpload("live", live);

        assertEquals(before + 2, store.count());
        File file = new File(app.getFilesDir(), "report_records.json");
        JSONArray saved = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONObject first = saved.getJSONObject(before);
        assertEquals("crash", first.getString("label"));
        assertEquals("java", first.getJSONObject("body").getString("type"));
        JSONObject second = saved.getJSONObject(before + 1);
        assertEquals("live", second.getString("label"));
        assertEquals(5, second.getJSONObject("body").getInt("coins"));
    }

    @Test
    public void profileAndPagesReachTheUmengPlugin() {
        int from = UMConfigure.RECORDS.size();
        AnalyticsManager.getInstance().profileSignIn("mi", "u1");
        AnalyticsManager.getInstance().onPageStart("shop");
        AnalyticsManager.getInstance().onPageEnd("shop");
        AnalyticsManager.getInstance().profileSignOff();
        assertEquals("[onProfileSignIn[mi, u1], onPageStart[shop], onPageEnd[shop], onProfileSignOff[]]",
                umengCallsSince(from).toString());
    }

    @Test
    public void eventFacadeReportsThroughTheHub() {
        int from = UMConfigure.RECORDS.size();
        HashMap<String, String> params = new HashMap<>();
        params.put("button", "exit");
        EventReporter.reportEventMap("dialog_click", params);
        EventReporter.onEvent("sdk_start", new HashMap<String, String>());
        List<String> calls = umengCallsSince(from);
        assertTrue(calls.toString(), calls.get(0).startsWith("onEventObject[dialog_click, {"));
        assertTrue(calls.get(0), calls.get(0).contains("button=exit"));
        assertTrue(calls.toString(), calls.get(1).startsWith("onEventObject[sdk_start, {"));
    }

    @Test
    public void umengPluginCountsActivityTimeOnlyOnceStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int from = UMConfigure.RECORDS.size();
        AnalyticsManager.getInstance().activityOnResume(activity);
        assertEquals(from, UMConfigure.RECORDS.size());

        plugins.get(0).init(app);
        from = UMConfigure.RECORDS.size();
        AnalyticsManager.getInstance().activityOnResume(activity);
        AnalyticsManager.getInstance().activityOnPause(activity);
        assertEquals("[onResume[android.app.Activity], onPause[android.app.Activity]]", umengCallsSince(from).toString());
    }
}
