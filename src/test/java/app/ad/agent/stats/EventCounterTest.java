package app.ad.agent.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.z.zfy.HubPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import app.analytics.bridge.BaseAnalytics;

/**
 * The ad-event counter: a burst of ten events within 180 ms and every tenth event from the 20th to the 50th send a
 * report to the analytics hub. (The per-name ring and the per-minute throttle lie behind a filter on hidden name
 * parts, which under the string stand-in lets no name through.)
 */
@RunWith(RobolectricTestRunner.class)
public class EventCounterTest {
    private List<BaseAnalytics> plugins;

    @Before
    public void setUp() throws Exception {
        plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
    }

    @After
    public void tearDown() {
        plugins.clear();
    }

    private static int reports() {
        return UMConfigure.RECORDS.size();
    }

    @Test
    public void tenEventsWithin180msSendOneBurstReport() {
        AdEventCounter counter = new AdEventCounter();
        int from = reports();
        for (int i = 0; i < 9; i++) {
            counter.onEvent("ad_show");
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        }
        assertEquals(from, reports());
        counter.onEvent("ad_show");
        int oneReport = reports() - from;
        assertTrue(oneReport > 0);
        // the window starts over: nine more are no burst
        for (int i = 0; i < 9; i++) {
            counter.onEvent("ad_show");
        }
        assertEquals(from + oneReport, reports());
        assertEquals(9, counter.timestamps.size());
    }

    @Test
    public void spacedEventsReportOnlyAtTheStageMarks() {
        AdEventCounter counter = new AdEventCounter();
        int from = reports();
        for (int i = 0; i < 19; i++) {
            counter.onEvent("ad_show");
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }
        assertEquals(from, reports());
        counter.onEvent("ad_show");
        int oneReport = reports() - from;
        assertTrue(oneReport > 0);
        for (int i = 20; i < 50; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            counter.onEvent("ad_show");
        }
        // the 30th, 40th and 50th event report too
        assertEquals(from + 4 * oneReport, reports());
    }
}
