/*
 * Holds one tracked event (name, id, category, type, extras JSON and two timestamps), built either
 * through Builder or through the no-arg constructor and setters, and assembles the common JSON
 * payload attached to events. The buildJson overloads share one shape: first the event name; then,
 * unless serviceEvent is set, region-dependent identifiers and app details; then device, network,
 * session, app id, channel, mode, serial, user and flag fields. Values come from static helpers
 * such as AppConfig, ConfigUtils, DeviceUtil and LocalStore, so the payload reflects their state
 * at call time. isValid checks that an event's extras already carry two required keys.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.LocalStore;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.ModelProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * Default track event to build event.
 */
public class TrackEvent {
	private static final String tag = null;

	/**
	 * Normal event type, the default.
	 */
	public static final int TYPE_NORMAL = 0;

	/**
	 * Real-time event type.
	 */
	public static final int TYPE_REALTIME = 1;

	/**
	 * Deferred event type.
	 */
	public static final int TYPE_DEFERRED = 2;

	/**
	 * eventTime and createTime are plain longs copied from the builder or set directly; nothing
	 * here fills them in, so an unset one stays 0.
	 */
	private long eventTime;
	private String eventName;
	private String eventId;
	private String category;
	/**
	 * Unset, it stays 0, the value of TYPE_NORMAL; neither the setter nor the builder checks that
	 * it is one of the three constants.
	 */
	private int eventType;
	/**
	 * Kept by reference: neither the builder nor setExtras copies it, so later changes made
	 * through the caller's object show up here.
	 */
	private JSONObject extras;
	private long createTime;

	/**
	 * Copies each builder field once; later builder calls do not change an event already built,
	 * except through the shared extras object.
	 */
	private TrackEvent(Builder builder) {
		eventTime = builder.eventTime;
		eventName = builder.eventName;
		eventId = builder.eventId;
		category = builder.category;
		eventType = builder.eventType;
		extras = builder.extras;
		createTime = builder.createTime;
	}

	/**
	 * Leaves every field at its default (null or 0) so subclasses and callers can fill it through
	 * the setters.
	 */
	public TrackEvent(){

	}

	public void setEventName(String eventName){
		this.eventName = eventName;
	}
	public void setEventId(String eventId){
		this.eventId = eventId;
	}
	public void setCategory(String category){
		this.category = category;
	}
	public void setEventType(int eventType){
		this.eventType = eventType;
	}
	public void setExtras(JSONObject extras){
		this.extras = extras;
	}
	public void setCreateTime(long createTime){
		this.createTime = createTime;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public long getEventTime() {
		return eventTime;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventId() {
		return eventId;
	}

	public String getCategory() {
		return category;
	}

	public int getEventType() {
		return eventType;
	}

	public JSONObject getExtras() {
		return extras;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Valid only when extras exist and contain both required keys, and name and id are non-empty;
	 * for example, extras {} with a name and id still gives false.
	 */
	public boolean isValid() {
		try {
			return (extras != null
					&& extras.has(StringDecoder2.decode(new byte[] {}, 37))
					&& extras.has(StringDecoder2.decode(new byte[] {}, 140)))
					&& !TextUtils.isEmpty(eventName)
					&& !TextUtils.isEmpty(eventId);
		} catch (Exception e) {
			// Any exception is logged and the method falls through to return false.
			Logger2.error(StringDecoder.decode(new byte[] {}, 226),
					StringDecoder2.decode(new byte[] {}, 81), e);
		}

		return false;
	}

	/**
	 * Each with-method sets one field and returns this, so calls chain in any order; fields never
	 * set keep Java defaults.
	 */
	public static class Builder {
		private long eventTime;
		private String eventName;
		private String eventId;
		private String category;
		private int eventType;
		private JSONObject extras;
		private long createTime;

		public Builder() {
		}

		public Builder withEventTime(long eventTime) {
			this.eventTime = eventTime;
			return this;
		}

		public Builder withEventId(String value) {
			this.eventId = value;
			return this;
		}

		public Builder withCategory(String category) {
			this.category = category;
			return this;
		}

		public Builder withEventName(String value) {
			this.eventName = value;
			return this;
		}

		public Builder withCreateTime(long createTime) {
			this.createTime = createTime;
			return this;
		}

		public Builder withEventType(int eventType) {
			this.eventType = eventType;
			return this;
		}

		public Builder withExtras(JSONObject extras) {
			this.extras = extras;
			return this;
		}

		/**
		 * Each call makes a new event from the builder's current fields, so one builder can yield
		 * several events that share one extras object.
		 */
		public TrackEvent build() {
			return new TrackEvent(this);
		}
	}

	/**
	 * JSON keys of the common event fields.
	 */
	public static class EventKeys {
		/**
		 * Each key string is decoded once, when EventKeys is first loaded; the fields are static
		 * but not final, so reassigning one changes the key used by every later buildJson call.
		 */
		public static String KEY_EVENT_NAME = StringDecoder.decode(new byte[] {}, 81);
		public static String KEY_DEVICE_ID = StringDecoder2.decode(new byte[] {}, 0);
		public static String KEY_OAID = StringDecoder.decode(new byte[] {}, 195);
		public static String KEY_SDK_VERSION = StringDecoder.decode(new byte[] {}, 211);
		public static String KEY_RECOMMEND_ID = StringDecoder2.decode(new byte[] {}, 95);
		public static String KEY_REGION = StringDecoder2.decode(new byte[] {}, 55);
		public static String KEY_MODEL = StringDecoder.decode(new byte[] {}, 182);
		public static String KEY_OS_VERSION = StringDecoder2.decode(new byte[] {}, 117);
		public static String KEY_DEVICE_TYPE = StringDecoder.decode(new byte[] {}, 243);
		public static String KEY_PROCESS = StringDecoder2.decode(new byte[] {}, 92);
		public static String KEY_ANDROID_ID = StringDecoder2.decode(new byte[] {}, 248);
		public static String KEY_SYSTEM_VERSION = StringDecoder2.decode(new byte[] {}, 80);
		public static String KEY_NETWORK = StringDecoder2.decode(new byte[] {}, 254);
		public static String KEY_APP_ID = StringDecoder2.decode(new byte[] {}, 253);
		public static String KEY_PACKAGE_NAME = StringDecoder2.decode(new byte[] {}, 5);
		public static String KEY_APP_VERSION_CODE = StringDecoder2.decode(new byte[] {}, 82);
		public static String KEY_CHANNEL = StringDecoder2.decode(new byte[] {}, 175);
		public static String KEY_TIMESTAMP = StringDecoder.decode(new byte[] {}, 18);
		public static String KEY_REGION_CODE = StringDecoder.decode(new byte[] {}, 137);
		public static String KEY_LOCAL_INFO = StringDecoder.decode(new byte[] {}, 251);
		public static String KEY_SESSION = StringDecoder.decode(new byte[] {}, 122);
		public static String KEY_PLUGIN_ID = StringDecoder.decode(new byte[] {}, 52);
		public static String KEY_SOURCE = StringDecoder2.decode(new byte[] {}, 117);
		public static String KEY_APP_VERSION = StringDecoder.decode(new byte[] {}, 33);
		public static String KEY_APP_VERSION_NAME = StringDecoder.decode(new byte[] {}, 84);
		public static String KEY_SDK_TYPE = StringDecoder.decode(new byte[] {}, 105);
		public static String KEY_MODE = StringDecoder2.decode(new byte[] {}, 11);
		public static String KEY_SERIAL = StringDecoder2.decode(new byte[] {}, 100);
		public static String KEY_DEBUG = StringDecoder2.decode(new byte[] {}, 243);
		public static String KEY_USER_ID = StringDecoder2.decode(new byte[] {}, 187);
		public static String KEY_IMEI = StringDecoder2.decode(new byte[] {}, 180);
		public static String KEY_IS_AD_EVENT = StringDecoder.decode(new byte[] {}, 11);
		public static String KEY_IS_LOCAL = StringDecoder2.decode(new byte[] {}, 207);
		public static String KEY_RESERVED = StringDecoder.decode(new byte[] {}, 23);
		public static String KEY_VERSION_TAG = StringDecoder.decode(new byte[] {}, 44);
	}


	/**
	 * Builds the common event JSON with the configured plugin id.
	 */
	public static JSONObject buildJson(String eventName, Configuration config, OneTrack.IEventHook hook, UserInfo userInfo, boolean serviceEvent, boolean isAdEvent) throws JSONException {
		// Passes an empty pluginId, so putPluginId always falls back to config.getPluginId().
		return buildJson(eventName, config, hook, "", userInfo, serviceEvent, isAdEvent);
	}

	/**
	 * Builds the common event JSON; a non-empty pluginId replaces the configured one.
	 */
	public static JSONObject buildJson(String eventName, Configuration config, OneTrack.IEventHook hook, String pluginId, UserInfo userInfo, boolean serviceEvent, boolean isAdEvent)
			throws JSONException {
		JSONObject extras = new JSONObject();

		Context context = AppConfig.getContext();
		extras.put(EventKeys.KEY_EVENT_NAME, eventName);
		// Service events skip this whole block: no device id, OAID, recommend id, model, plugin
		// id, app version or SDK type is added.
		if (serviceEvent == false) {
			// When the global international setting exists it decides the region; only otherwise
			// is the passed config consulted. Both branches then do the same work.
			if (ConfigUtils.hasInternationalSetting()) {
				if (ConfigUtils.isInternational()) {
					// International events carry no device id or OAID. A recommend id is added
					// only when a hook exists, the hook flags this event name and the id is
					// non-empty; for example, with a null hook no identifier key is added at all.
					if (hook != null && hook.isRecommendEvent(eventName)) {
						String userId = DeviceUtil.getRecommendId(context);
						if (!TextUtils.isEmpty(userId)) {
							extras.put(EventKeys.KEY_RECOMMEND_ID, userId);
						}
					}
				} else {
					// Non-international events always get the device id and OAID keys; with
					// org.json, putting a null value removes the key rather than storing null.
					String deviceId = DeviceUtil.getDeviceId(context);
					extras.put(EventKeys.KEY_DEVICE_ID, deviceId);
					extras.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
				}
			} else {
				if (config.isInternational()) {
					if (hook != null && hook.isRecommendEvent(eventName)) {
						String userId = DeviceUtil.getRecommendId(context);
						if (!TextUtils.isEmpty(userId)) {
							extras.put(EventKeys.KEY_RECOMMEND_ID, userId);
						}
					}
				} else {
					String deviceId = DeviceUtil.getDeviceId(context);
					extras.put(EventKeys.KEY_DEVICE_ID, deviceId);
					extras.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
				}
			}

			extras.put(EventKeys.KEY_MODEL, ModelProvider.getInstance().getModel());
			// For example, pluginId "p1" gives p1, while "" or null gives the configured plugin
			// id.
			putPluginId(extras, config, pluginId);
			// App version keys come from LocalStore and are added only as a pair.
			putAppInfo(extras, context);
			extras.put(EventKeys.KEY_SDK_TYPE, ConfigUtils.getSdkType());
		}
		// From here on, fields are added for every event, service events included.
		extras.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
		extras.put(EventKeys.KEY_DEVICE_TYPE, DeviceUtil.getDeviceType());
		extras.put(EventKeys.KEY_PROCESS, StringDecoder2.decode(new byte[] {}, 58));
		extras.put(EventKeys.KEY_ANDROID_ID, ConfigUtils.getAndroidId());
		extras.put(EventKeys.KEY_SYSTEM_VERSION, ConfigUtils.getSystemVersion());
		extras.put(EventKeys.KEY_NETWORK, ConfigUtils.getNetwork());
		extras.put(EventKeys.KEY_PACKAGE_NAME, AppConfig.getPackageName());
		// Stamped with the time buildJson runs, not with the event's own time.
		extras.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
		extras.put(EventKeys.KEY_REGION_CODE, ConfigUtils.getRegionCode());
		extras.put(EventKeys.KEY_LOCAL_INFO, NetworkUtils.getNetType(context).toString());
		extras.put(EventKeys.KEY_SESSION, ConfigUtils.getSession());
		extras.put(EventKeys.KEY_SOURCE, StringDecoder.decode(new byte[] {}, 212));
		// Ad events report the ad-specific app id under the same key; with isAdEvent false,
		// config.getAppId() is used.
		if (isAdEvent) {
			extras.put(EventKeys.KEY_APP_ID, config.getAdEventAppId());
		} else {
			extras.put(EventKeys.KEY_APP_ID, config.getAppId());
		}
		extras.put(EventKeys.KEY_IS_AD_EVENT, isAdEvent);
		extras.put(EventKeys.KEY_APP_VERSION_CODE, AppConfig.getAppVersionCode());

		// An empty or null configured channel is replaced by a fixed default string.
		String channel = TextUtils.isEmpty(config.getChannel()) ? StringDecoder.decode(new byte[] {}, 6) : config.getChannel();
		extras.put(EventKeys.KEY_CHANNEL, channel);
		// A null mode falls back to OneTrack.Mode.APP, so getType() is always called on a non-null
		// mode.
		OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
		String modeType = mode.getType();
		extras.put(EventKeys.KEY_MODE, modeType);
		// The serial is Base64-encoded from its bytes in the platform default charset; a null
		// serial would throw NullPointerException here.
		extras.put(EventKeys.KEY_SERIAL, Base64Util.encode(LocalStore.getSerial().getBytes()));
		// The debug key is present only while debug logging is on; it is never written as false.
		if (Logger2.debugEnabled) {
			extras.put(EventKeys.KEY_DEBUG, true);
		}

		// userInfo and config are dereferenced without checks, so both must be non-null for any
		// call.
		extras.put(EventKeys.KEY_USER_ID, userInfo.getUserId());
		extras.put(EventKeys.KEY_IMEI, DeviceUtil.getImei());
		// Records the serviceEvent flag, marking whether the identifier block above was skipped.
		extras.put(EventKeys.KEY_IS_LOCAL, serviceEvent);

		return extras;
	}

	/**
	 * Builds the common event JSON from a saved event's own name, time,
	 * app id, channel and version.
	 */
	public static JSONObject buildJson(com.xiaomi.onetrack.api.SavedEvent event, Configuration config, OneTrack.IEventHook hook, UserInfo userInfo, boolean serviceEvent, boolean isAdEvent) throws JSONException {
		// Follows the same shape, but name, timestamp, app id, channel and app version come from
		// the saved event instead of the current clock or configuration.
		JSONObject extras = new JSONObject();
		Context context = AppConfig.getContext();
		extras.put(EventKeys.KEY_EVENT_NAME, event.getEventName());
		if (serviceEvent == false) {
			if (ConfigUtils.hasInternationalSetting()) {
				if (ConfigUtils.isInternational()) {
					if (hook != null && hook.isRecommendEvent(event.getEventName())) {
						String userId = DeviceUtil.getRecommendId(context);
						if (!TextUtils.isEmpty(userId)) {
							extras.put(EventKeys.KEY_RECOMMEND_ID, userId);
						}
					}
				} else {
					String deviceId = DeviceUtil.getDeviceId(context);
					extras.put(EventKeys.KEY_DEVICE_ID, deviceId);
					extras.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
				}
			} else {
				if (config.isInternational()) {
					if (hook != null && hook.isRecommendEvent(event.getEventName())) {
						String userId = DeviceUtil.getRecommendId(context);
						if (!TextUtils.isEmpty(userId)) {
							extras.put(EventKeys.KEY_RECOMMEND_ID, userId);
						}
					}
				} else {
					String deviceId = DeviceUtil.getDeviceId(context);
					extras.put(EventKeys.KEY_DEVICE_ID, deviceId);
					extras.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
				}
			}
			extras.put(EventKeys.KEY_MODEL, ModelProvider.getInstance().getModel());
			// Always the configured plugin id; this overload has no override parameter.
			extras.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());

			// Version keys come from the saved event, not LocalStore, and are added only when both
			// are non-empty.
			if (!TextUtils.isEmpty(event.getAppVersion()) && !TextUtils.isEmpty(event.getAppVersionName())) {
				extras.put(EventKeys.KEY_APP_VERSION, event.getAppVersion());
				extras.put(EventKeys.KEY_APP_VERSION_NAME, event.getAppVersionName());
			}
			extras.put(EventKeys.KEY_SDK_TYPE, ConfigUtils.getSdkType());
		}
		// Here isAdEvent only sets this flag; it does not pick the app id.
		extras.put(EventKeys.KEY_IS_AD_EVENT, isAdEvent);
		extras.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
		extras.put(EventKeys.KEY_DEVICE_TYPE, DeviceUtil.getDeviceType());
		extras.put(EventKeys.KEY_PROCESS, StringDecoder.decode(new byte[] {}, 123));
		extras.put(EventKeys.KEY_ANDROID_ID, ConfigUtils.getAndroidId());
		extras.put(EventKeys.KEY_SYSTEM_VERSION, ConfigUtils.getSystemVersion());
		extras.put(EventKeys.KEY_NETWORK, ConfigUtils.getNetwork());
		extras.put(EventKeys.KEY_PACKAGE_NAME, AppConfig.getPackageName());
		// Keeps the event's stored time, so a rebuilt event is not restamped.
		extras.put(EventKeys.KEY_TIMESTAMP, event.getTimestamp());
		extras.put(EventKeys.KEY_REGION_CODE, ConfigUtils.getRegionCode());
		extras.put(EventKeys.KEY_LOCAL_INFO, NetworkUtils.getNetType(context).toString());
		extras.put(EventKeys.KEY_SESSION, ConfigUtils.getSession());
		extras.put(EventKeys.KEY_SOURCE, StringDecoder.decode(new byte[] {}, 169));
		// Taken from the saved event, so isAdEvent has no effect on the app id.
		extras.put(EventKeys.KEY_APP_ID, event.getAppId());
		extras.put(EventKeys.KEY_APP_VERSION_CODE, AppConfig.getAppVersionCode());

		// An empty or null saved channel falls back to a fixed default string.
		String channel = TextUtils.isEmpty(event.getChannel()) ? StringDecoder.decode(new byte[] {}, 20) : event.getChannel();
		extras.put(EventKeys.KEY_CHANNEL, channel);
		OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
		String modeType = mode.getType();
		extras.put(EventKeys.KEY_MODE, modeType);
		extras.put(EventKeys.KEY_SERIAL, Base64Util.encode(LocalStore.getSerial().getBytes()));
		if (Logger2.debugEnabled) {
			extras.put(EventKeys.KEY_DEBUG, true);
		}
		extras.put(EventKeys.KEY_USER_ID, userInfo.getUserId());

		extras.put(EventKeys.KEY_IMEI, DeviceUtil.getImei());
		extras.put(EventKeys.KEY_IS_LOCAL, serviceEvent);
		// Only this overload adds the version tag key.
		extras.put(EventKeys.KEY_VERSION_TAG, StringDecoder.decode(new byte[] {}, 175));
		return extras;
	}

	/**
	 * If either LocalStore value is empty or null, neither key is written, so a payload never
	 * carries half a version.
	 */
	private static void putAppInfo(JSONObject extras, Context context) throws JSONException {
		String version = LocalStore.getAppVersion();
		String versionName = LocalStore.getAppVersionName();

		if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(versionName)) {
			extras.put(EventKeys.KEY_APP_VERSION, version);
			extras.put(EventKeys.KEY_APP_VERSION_NAME, versionName);
		}

	}

	/**
	 * A non-empty pluginId overrides the config value; the key is always put, though a null config
	 * value leaves it absent.
	 */
	private static void putPluginId(JSONObject extras, Configuration config, String pluginId) throws JSONException {
		if (!TextUtils.isEmpty(pluginId)) {
			extras.put(EventKeys.KEY_PLUGIN_ID, pluginId);
		} else {
			extras.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
		}
	}
}
