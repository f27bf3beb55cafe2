/*
 * Plain holder for one event row, with getters and setters over package name, database row id,
 * event name, content, timestamp, event id and status, plus a validity check. packageName, content
 * and eventId start as empty strings and eventName starts as null, so a fresh record fails isValid
 * until those three are set.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * OneTrack事件记录实体类
 */

public class EventRecord {
    private static final String TAG = null;

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_REALTIME = 1;

    public static final int TYPE_IMMEDIATE = 2;

    /**
     * 包名
     */
    private String packageName = "";
    /**
     * 记录在库中的行ID
     */
    private int id;
    /**
     * 事件名
     */
    private String eventName;
    /**
     * 事件内容
     */
    private String content = "";
    /**
     * 事件创建时间，毫秒
     */
    private long timestamp;
    /**
     * 事件ID
     */
    private String eventId = "";
    /**
     * 事件状态
     */
    private int status = 0;

    public String getPackageName() {
        return packageName;
    }

    public int getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getEventId() {
        return eventId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 判断事件名、内容和事件ID是否都不为空
     */
    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and "" alike. For records built by EventBundle the
            // event name is already non-empty, so the result rests on the bundle's stored name
            // (content) and event id.
            return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(eventId);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.signSalt(new byte[]{}, 143), StringDecoder2.signSalt(new byte[]{}, 153) + e.getMessage());
        }
        // Reached only when the check throws; the record then counts as invalid.
        return false;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
