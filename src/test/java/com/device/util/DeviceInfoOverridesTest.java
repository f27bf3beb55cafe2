package com.device.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.z.zfy.AnalyticsManager;
import com.z.zfy.HubPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.ConfigCache;

/**
 * The start-up override file's channel (CacheStorageInit → DeviceInfo.saveChannel) is the channel the app reports,
 * here through the Umeng plug-in's pre-init at the hub's application start; without it the cached channel is used.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoOverridesTest {

    @After
    public void tearDown() throws Exception {
        HubPlugins.list().clear();
        DeviceInfo.channel = null;
        ConfigCache.channel = "";
    }

    private static String preInitChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HubPlugins.list().add(new UmengAnalyticsAgent());
        int from = UMConfigure.RECORDS.size();
        AnalyticsManager.getInstance().applicationOnCreate(app);
        String call = UMConfigure.RECORDS.get(from);
        return call.substring(call.lastIndexOf(", ") + 2, call.length() - 1);
    }

    @Test
    public void overriddenChannelWinsOverTheCachedOne() throws Exception {
        ConfigCache.channel = "cached";
        assertEquals("cached", preInitChannel());

        HubPlugins.list().clear();
        DeviceInfo.saveChannel("ch9");
        assertEquals("ch9", preInitChannel());
    }
}
