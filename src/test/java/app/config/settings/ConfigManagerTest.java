package app.config.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.config.loader.PrefsStore;
import app.sdk.core.report.event.ReportHelper;

/**
 * The analytics settings: persisted counters, merged JSON settings, the pending common fields, and the seconds since
 * the session start that reports carry. Saving and loading the settings use two different hidden keys, and the
 * event-name translation compares hidden names, so neither is followed here.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private ConfigManager config;

    @Before
    public void setUp() {
        ConfigManager.instance = null;
        config = ConfigManager.getInstance();
    }

    @Test
    public void countersAddUpInTheStore() {
        assertEquals(1, config.addCount("ad_show_count", 1));
        assertEquals(4, config.addCount("ad_show_count", 3));
        assertEquals(4, PrefsStore.getInt("ad_show_count", 0));
    }

    @Test
    public void jsonSettingsMergeOverTheOldAndBadTextChangesNothing() {
        config.loadJsonConfig("{\"a\":1,\"b\":\"x\"}");
        config.loadJsonConfig("{\"b\":\"y\",\"c\":true}");
        assertEquals(1, config.configMap.get("a"));
        assertEquals("y", config.configMap.get("b"));
        assertEquals(true, config.configMap.get("c"));
        config.loadJsonConfig("{not json");
        assertEquals(3, config.configMap.size());
    }

    @Test
    public void pendingFieldsAreReplacedByEachUpdate() {
        Map<String, Object> first = new HashMap<>();
        first.put("channel", "store");
        first.put("slot", 2);
        config.updateConfig(first);
        Map<String, Object> second = new HashMap<>();
        second.put("slot", 3);
        config.updateConfig(second);
        assertEquals(second, config.pendingMap);
        config.updateConfig(new HashMap<>());
        assertEquals(second, config.pendingMap);
    }

    @Test
    public void reportsCarryTheSecondsSinceTheSessionStart() {
        ReportHelper.startTime = System.currentTimeMillis() - 5_500;
        HashMap<String, Object> params = config.buildReportParams("level_up", 0);
        assertTrue(params.toString(), params.containsValue(5));
        params = config.buildReportParams("level_up", 12);
        assertTrue(params.toString(), params.containsValue(12));
    }
}
