package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.core.TrackEvent;
import com.xiaomi.onetrack.db.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * An event built from a stored name, id, category and extras JSON;
 * its type is looked up from the config.
 */
public class StoredEvent extends TrackEvent {
	private static final String tag = null;

	public StoredEvent(String eventName, String eventId, String category,
			String extrasStr) {
		try{
			setEventName(eventName);
			setCategory(category);
			setEventId(eventId);
			setCreateTime(System.currentTimeMillis());
			setExtras(new JSONObject(extrasStr));
			int eventType = ConfigManager.getInstance().getInt(eventName, category,
					StringDecoder.decode(new byte[] {}, 236), 1);
			setEventType(eventType);
		} catch (Exception e) {
			Logger2.error(StringDecoder2.decode(new byte[] {}, 33),StringDecoder2.decode(new byte[] {}, 131)+e.toString());
		}
	}
}
