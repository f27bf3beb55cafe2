package app.analytics.bridge.upload;

import static org.junit.Assert.assertEquals;

import com.garlevex.GarleVexAdapter;
import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogUploaderTest {

    private static int count(String prefix) {
        int n = 0;
        for (String call : UMConfigure.RECORDS) {
            if (call.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void analyticsSdkStartsOnceWhicheverPluginAsks() {
        new UmengAnalyticsAgent().init(RuntimeEnvironment.getApplication());
        new GarleVexAdapter().isEnabled(RuntimeEnvironment.getApplication());
        CrashLogUploader.register(RuntimeEnvironment.getApplication());
        assertEquals(1, count("UMGameAgent.init"));
        assertEquals(1, count("init["));
        assertEquals(1, count("setPageCollectionMode[LEGACY_MANUAL]"));
    }
}
