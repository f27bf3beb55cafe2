package com.zentetor.mhllx.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.stats.StatisticsBridge;
import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.z.zfy.HubPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.analytics.bridge.AgentAnalyticsService;
import app.analytics.bridge.BaseAnalytics;
import app.analytics.store.version.api.AdSdkConfig;
import app.cache.CacheStorageInit;
import app.cache.store.RecordStore;
import app.crash.client.CrashClientImpl;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

    @Test
    public void startRegistersTheAnalyticsServiceAndReadsTheOverrides() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        assertTrue(AdSdkConfig.analyticsSpi instanceof AgentAnalyticsService);
        assertNotNull(CacheStorageInit.instance);
    }

    @Test
    public void crashLogIsRelayedThroughTheServiceAndHubToTheReportStore() throws Exception {
        List<BaseAnalytics> plugins = HubPlugins.list();
        StatisticsBridge statistics = new StatisticsBridge();
        plugins.add(statistics);
        try {
            // the plug-in's start, as the hub gives it to a loaded plug-in
            statistics.applicationAttachBaseContext(RuntimeEnvironment.getApplication());
            int before = RecordStore.getInstance().count();
            new CrashClientImpl().onLogGenerated(new File("crash.log"), "java");
            assertEquals(before + 1, RecordStore.getInstance().count());
            File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report_records.json");
            assertTrue(saved.isFile());
        } finally {
            plugins.clear();
        }
    }

    @Test
    public void reportThroughTheRegisteredServiceReachesThePlugins() throws Exception {
        List<BaseAnalytics> plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
        try {
            int from = UMConfigure.RECORDS.size();
            HashMap<String, String> params = new HashMap<>();
            params.put("notice", "7");
            AdSdkConfig.analyticsSpi.track(RuntimeEnvironment.getApplication(), "notice_show", params);
            String call = UMConfigure.RECORDS.get(from);
            assertTrue(call, call.startsWith("onEventObject[notice_show, {") && call.contains("notice=7"));
        } finally {
            plugins.clear();
        }
    }
}
