package app.sdk.ad.agent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridge3.NativeBridge;
import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.z.zfy.HubPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.analytics.bridge.BaseAnalytics;

/**
 * The ad agent's app id: from the remote config, else the stored one; the lookup is reported through the analytics
 * service GameApp registers. The config's asset and file names and the stored id's keys are hidden, so no id is
 * found here and none reaches the native bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerHolderTest {
    private List<BaseAnalytics> plugins;

    @Before
    public void setUp() throws Exception {
        NativeBridge.appId = null;
        plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
    }

    @After
    public void tearDown() {
        plugins.clear();
    }

    @Test
    public void withoutAnAppIdNothingIsHandedToTheNativeBridgeAndTheLookupIsReported() {
        int from = UMConfigure.RECORDS.size();
        assertFalse(HandlerHolder.getLabel().apply());
        assertNull(NativeBridge.appId);
        assertTrue(UMConfigure.RECORDS.size() > from);
        assertTrue(UMConfigure.RECORDS.get(from), UMConfigure.RECORDS.get(from).startsWith("onEventObject["));
    }
}
