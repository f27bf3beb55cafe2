package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.db.ConfigManager;
import com.xiaomi.onetrack.db.ConfigUpdater;
import com.xiaomi.onetrack.db.PendingItemTask;
import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.util.PrefUtil;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Remote and upload config kept: percents, upload intervals, retention of stored records, the throttle on config
 * refreshes and the server's announcement of newer configs. (Keys are hidden strings and read as "".)
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void percentIsKeptWithinZeroToHundredAndRateDefaultsToFull() throws Exception {
        assertEquals(42, ConfigManager.getPercent(new JSONObject().put("", 42)));
        assertEquals(0, ConfigManager.getPercent(new JSONObject().put("", 0)));
        assertEquals(100, ConfigManager.getPercent(new JSONObject().put("", 150)));
        assertEquals(100, ConfigManager.getPercent(new JSONObject().put("", -5)));
        assertEquals(100, ConfigManager.getPercent(new JSONObject()));
        assertEquals(100, ConfigManager.getInstance().getRate("", "wifi"));
    }

    @Test
    public void uploadIntervalOfAPolicyIsTheNextDefaultIntervalUnlessTheKeptConfigNamesOne() throws Exception {
        // a kept config whose entries name no positive interval leaves the defaults
        PrefUtil.setRemoteConfig(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 0))).toString());
        assertEquals(1000, UploadConfig.getInterval(0));
        assertEquals(15000, UploadConfig.getInterval(1));
        assertEquals(900000, UploadConfig.getInterval(2));
        assertEquals(60000, UploadConfig.getInterval(5));
    }

    @Test
    public void storedRecordIsRetriedOnlyAfterItsPolicyIntervalAndDroppedFromLevelFour() {
        EventDatabase db = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(db.isWithinRetention(now, now, 0));
        assertFalse(db.isWithinRetention(now, now - 500, 1));
        assertTrue(db.isWithinRetention(now, now - 1000, 1));
        assertFalse(db.isWithinRetention(now, now - 899999, 3));
        assertTrue(db.isWithinRetention(now, now - 900000, 3));
        assertFalse(db.isWithinRetention(now, now - 86400000L, 4));
    }

    @Test
    public void acceptedConfigResponseThrottlesItsKeysOnly() throws Exception {
        String accepted = "throttle-accepted-" + System.nanoTime();
        String refused = "throttle-refused-" + System.nanoTime();
        List<String> keys = new ArrayList<>();
        keys.add(accepted);
        ConfigUpdater.parseResponse(new JSONObject().put("", 0).toString(), keys);
        List<String> other = new ArrayList<>();
        other.add(refused);
        ConfigUpdater.parseResponse(new JSONObject().put("", 3).toString(), other);

        assertFalse(ConfigUpdater.canUpdate(accepted));
        assertTrue(ConfigUpdater.canUpdate(refused));
    }

    @Test
    public void announcedNewerConfigIsFetchedAfterARandomDelayAndItsMarkCleared() throws Exception {
        // no vendor id service on this device: the OAID lookup of the config request answers at once
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("");
        String key = String.valueOf(100 + (System.nanoTime() % 1000));
        JSONObject payload = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", key)));

        new PendingItemTask(payload).run();

        assertEquals(Boolean.TRUE, ConfigUpdater.getStatusMap().get(key));
        assertTrue(ConfigUpdater.getHandler().hasMessages(0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        long end = System.currentTimeMillis() + 20000;
        while (ConfigUpdater.getStatusMap().containsKey(key) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(ConfigUpdater.getStatusMap().containsKey(key));
    }
}
