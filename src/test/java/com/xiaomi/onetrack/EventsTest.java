package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.event.EventBundle;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event2.StoredEvent;
import com.xiaomi.onetrack.util.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Events are built: bundles split into records, stored events typed from the kept config, the common JSON
 * asks the host's hook. (The SDK's JSON keys are hidden strings, so every key reads as "".)
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void bundleSplitsIntoOneRecordPerNamedEventAndDropsTheList() throws Exception {
        JSONArray names = new JSONArray().put("http://127.0.0.1/a").put("").put("http://127.0.0.1/b");
        String json = new JSONObject().put("", new JSONObject().put("", names)).toString();

        EventBundle bundle = new EventBundle("com.host.app", "ev-1", "ads", json);

        List<EventRecord> records = bundle.getEvents();
        assertEquals(2, records.size());
        EventRecord first = records.get(0);
        assertEquals("http://127.0.0.1/a", first.getEventName());
        assertEquals("ads", first.getPackageName());
        assertEquals("ev-1", first.getEventId());
        assertEquals("com.host.app", first.getContent());
        assertEquals(bundle.getCreateTime(), first.getTimestamp());
        assertTrue(first.isValid());
        assertEquals("http://127.0.0.1/b", records.get(1).getEventName());
        assertFalse(bundle.getExtras().getJSONObject("").has(""));
        assertEquals(0, bundle.getEventType());
    }

    @Test
    public void recordWithoutContentOrIdIsInvalid() {
        EventRecord record = new EventRecord();
        record.setEventName("n");
        record.setContent("c");
        assertFalse(record.isValid());
        record.setEventId("id");
        assertTrue(record.isValid());
        record.setContent("");
        assertFalse(record.isValid());
    }

    @Test
    public void storedEventTakesRealtimeTypeWithoutKeptConfigAndKeepsNoExtrasFromBadJson() throws Exception {
        StoredEvent event = new StoredEvent("open", "id-1", "game", "{\"level\":3}");
        assertEquals(TrackEvent.TYPE_REALTIME, event.getEventType());
        assertEquals(3, event.getExtras().getInt("level"));

        StoredEvent bad = new StoredEvent("open", "id-2", "game", "not json");
        assertNull(bad.getExtras());
        assertEquals(TrackEvent.TYPE_NORMAL, bad.getEventType());
    }

    @Test
    public void commonJsonAsksTheHookOnlyForInternationalAppEvents() throws Exception {
        final List<String> asked = new ArrayList<>();
        OneTrack.IEventHook hook = new OneTrack.IEventHook() {
            @Override
            public boolean isRecommendEvent(String eventName) {
                asked.add(eventName);
                return true;
            }
        };
        Configuration international = new Configuration.Builder().setAppId("1").setInternational(true).build();
        Configuration home = new Configuration.Builder().setAppId("1").build();
        UserInfo user = new UserInfo("u1");

        TrackEvent.buildJson("open", international, hook, user, false, false);
        TrackEvent.buildJson("home", home, hook, user, false, false);
        TrackEvent.buildJson("service", international, hook, user, true, false);

        assertEquals(1, asked.size());
        assertEquals("open", asked.get(0));
    }
}
