/*
 * Turns one incoming JSON payload into a list of EventRecord objects. The constructor stores the
 * package name, category, event id and current time on the inherited TrackEvent fields. It reads a
 * nested object from the payload and looks up an event type in ConfigManager, defaulting to 0. It
 * then calls parseEvents on that nested object and afterwards removeEvents on it. parseEvents
 * builds one record per non-empty string in the KEY_RESERVED array. getEvents returns that list,
 * which stays null if the array was missing or empty or parsing failed before the end.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.db.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * OneTrack事件包，负责将事件包拆解为事件记录
 */

public class EventBundle extends TrackEvent {
    private static final String TAG = null;
    /**
     * 事件包所含事件
     */
    private List<EventRecord> events = null;

    /**
     * OneTrack事件包
     * @param jsonStr 接收的事件包
     */
    public EventBundle(String packageName, String event, String category, String jsonStr) {
        // The setters must run before parseEvents, because it copies getCategory, getEventId,
        // getCreateTime and getEventName into every record. Any failure, such as bad JSON or a
        // missing nested object, is caught and logged, and events stays null.
        try {
            setEventName(packageName);
            setCategory(category);
            setEventId(event);
            setCreateTime(System.currentTimeMillis());
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject extraObj = jsonObj.getJSONObject(StringDecoder2.signSalt(new byte[]{}, 116));
            // getJSONObject returns the object held inside jsonObj, so the later removeEvents call
            // also strips the array from the extras stored here.
            setExtras(jsonObj);
            int eventType = ConfigManager.getInstance().getInt(packageName, category, StringDecoder2.signSalt(new byte[]{}, 28), 0);
            setEventType(eventType);
            parseEvents(extraObj);
            // 拆包后移除事件数组字段
            removeEvents(extraObj);
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.signSalt(new byte[]{}, 18) + e.toString());
        }
    }

    /**
     * 从extra中移除事件数组字段
     * @param jsonObject
     */
    private void removeEvents(JSONObject jsonObject) {
        // Runs only after parseEvents, so the records exist before the array is dropped; a null
        // object or a missing key leaves everything unchanged.
        if (jsonObject == null) return;
        if (jsonObject.has(EventKeys.KEY_RESERVED)) {
            jsonObject.remove(EventKeys.KEY_RESERVED);
        }
    }

    /**
     * 返回拆解后的EventList
     */
    public List<EventRecord> getEvents() {
        return events;
    }

    /**
     * Json格式事件包拆包
     * @param jsonObject 事件包解析JsonObject后，取extra字段
     */
    public void parseEvents(JSONObject jsonObject) {
        // A null object returns at once without touching events.
        if (jsonObject == null) return;
        try {
            JSONArray jsonArray = jsonObject.optJSONArray(EventKeys.KEY_RESERVED);
            // An absent or empty array leaves events as it was, null when called from the
            // constructor, rather than setting an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<EventRecord> eventList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String eventName = jsonArray.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the array.
                    if (TextUtils.isEmpty(eventName)) continue;
                    // 满足条件的事件名追加随机UUID后缀
                    if (eventName.contains(StringDecoder.decode(new byte[]{}, 84))
                            && !eventName.contains(StringDecoder.decode(new byte[]{}, 148))) {
                        // When the name contains one marker and lacks another, a random UUID is
                        // appended after one of two separators, chosen by whether a third marker
                        // is present; each parse draws a new UUID, so parsing the same bundle
                        // twice yields different names.
                        if (eventName.contains(StringDecoder.decode(new byte[]{}, 55))) {
                            eventName = eventName + StringDecoder.decode(new byte[]{}, 70) + UUID.randomUUID().toString();
                        } else {
                            eventName = eventName + StringDecoder.decode(new byte[]{}, 57) + UUID.randomUUID().toString();
                        }
                    }
                    // 新建EventRecord
                    EventRecord eventRecord = new EventRecord();
                    // 包名
                    eventRecord.setPackageName(getCategory());
                    // 事件ID
                    eventRecord.setEventId(getEventId());
                    // 事件包创建时间
                    eventRecord.setTimestamp(getCreateTime());
                    // 事件名
                    eventRecord.setEventName(eventName);
                    eventRecord.setContent(getEventName());
                    eventList.add(eventRecord);
                }
                // The list is assigned only after the whole loop, so a throwable partway through
                // is logged and leaves events unchanged.
                this.events = eventList;
            }
        } catch (Throwable throwable) {
            Logger2.log(StringDecoder2.signSalt(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 44) + throwable.getMessage());
        }
    }
}
