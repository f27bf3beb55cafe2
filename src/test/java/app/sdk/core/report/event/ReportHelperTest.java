package app.sdk.core.report.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talmetec.umeng.UmengAnalyticsAgent;
import com.umeng.commonsdk.UMConfigure;
import com.z.zfy.HubPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.bridge.BaseAnalytics;

/** The report helper: events to the analytics hub, the start-up stage funnel and its clock, the background GET. */
@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {
    private List<BaseAnalytics> plugins;

    @Before
    public void setUp() throws Exception {
        ReportHelper.startTime = 0;
        ReportHelper.logLevel = -1;
        plugins = HubPlugins.list();
        plugins.add(new UmengAnalyticsAgent());
    }

    @After
    public void tearDown() {
        plugins.clear();
    }

    @Test
    public void reportOnlySendsTheEventWithItselfAsValue() {
        int from = UMConfigure.RECORDS.size();
        ReportHelper.reportOnly("agree_click");
        List<String> calls = new ArrayList<>(UMConfigure.RECORDS.subList(from, UMConfigure.RECORDS.size()));
        assertEquals(calls.toString(), 1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("onEventObject[agree_click, {"));
        assertTrue(calls.get(0), calls.get(0).contains("agree_click=agree_click"));
    }

    @Test
    public void stagesOnlyGoUpAndTheSessionClockStartsAtTheFirst() throws Exception {
        long before = System.currentTimeMillis();
        ReportHelper.reportLevel(2);
        long start = ReportHelper.getStartTime();
        assertTrue(start >= before);
        assertEquals(2, ReportHelper.logLevel);

        ReportHelper.reportLevel(1);
        assertEquals(2, ReportHelper.logLevel);
        Thread.sleep(5);
        ReportHelper.reportLevel(4);
        assertEquals(4, ReportHelper.logLevel);
        assertEquals(start, ReportHelper.getStartTime());
    }

    @Test
    public void fetchHandsTheBodyOrEmptyToTheCallback() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().equals("/config");
            byte[] reply = (ok ? "{\"on\":1}" : "gone").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 404, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("{\"on\":1}", fetch(base + "/config"));
            assertEquals("", fetch(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }

    private static String fetch(String url) throws InterruptedException {
        final String[] got = {null};
        final CountDownLatch done = new CountDownLatch(1);
        ReportHelper.fetch(url, resp -> {
            got[0] = resp;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got[0];
    }
}
