/*
 * Adapts the game's tracking calls to Umeng analytics. Payments go straight to UMGameAgent, while
 * trackEventWithParams copies the caller's parameters, adds device and user fields from
 * DeviceInfo, has CrashLogUploader build the map to send, and posts it through MobclickAgent.
 * Events that match a known name get a mapped target and are sent under names built from the
 * parameters. Any other event goes out under its own name. The lifecycle hooks and initSdk do
 * nothing here.
 */
package com.garlevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.analytics.bridge.upload.CrashLogUploader;
import app.analytics.core.AbstractTracker;
import app.sdk.base.util.common.Logger2;

public class GarleVexAdapter extends AbstractTracker {

	private static final String unusedKey = null;

	@Override
	public void pay(double money, double coin, int source) {
		// Passes the amount, coin and source through to Umeng unchanged.
		UMGameAgent.pay(money, coin, source);
	}

	@Override
	public boolean isEnabled(Context context) {
		// Logs, then registers the crash uploader with the given context. It reports enabled in
		// every case, so callers never skip this tracker.
		Logger2
				.info(StringDecoder.decode(new byte[]{}, 168),
						StringDecoder2.decode(new byte[]{}, 29));
		CrashLogUploader.register(context);
		return true;
	}

	@Override
	public void onActivityCreate(Activity context) {

	}

	@Override
	public void onActivityStart(Activity activity) {

	}

	@Override
	public void pay(double money, String item,
							   int number, double price, int source) {
		// Item purchase overload: all five values go to Umeng as given.
		UMGameAgent.pay(money, item, number, price, source);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode,
								 Intent data) {

	}

	@Override
	public void onActivityResume(Activity activity) {

	}

	@Override
	public void onActivityStop(Activity activity) {

	}

	@Override
	public void initSdk(Context context, String tagname) {
	}

	@Override
	public void trackEvent(Context context, String event, String tag) {

	}

	@Override
	public void trackEventWithParams(Context context, String event,
			HashMap<String, String> params) {

		Logger2.info(StringDecoder2.decode(new byte[]{}, 246),
				StringDecoder.decode(new byte[]{}, 224)
						+ event);

		// Values are typed Object so that matching parameters can be stored as Integer rather than
		// String.
		HashMap<String, Object> publicParams = new HashMap<String, Object>();
		// An empty target marks an unmatched event, which later sends the raw event name. The
		// first matching branch wins.
		String target = "";
		// Both event and params must be non-null; a null one throws here or in the loop.
		if (event.equals(StringDecoder.decode(new byte[]{}, 157))) {
			target = StringDecoder2.decode(new byte[]{}, 110);
		} else if (event.equals(StringDecoder2.decode(new byte[]{}, 244))) {
			target = StringDecoder.decode(new byte[]{}, 11);
		} else if (event.equals(StringDecoder2.decode(new byte[]{}, 46))) {
			target = StringDecoder.decode(new byte[]{}, 31);
		} else if (event.equals(StringDecoder2.decode(new byte[]{}, 55))) {
			target = StringDecoder2.decode(new byte[]{}, 231);
		} else if (event.equals(StringDecoder2.decode(new byte[]{}, 92))) {
			target = StringDecoder2.decode(new byte[]{}, 173);
		} else if (event.equals(StringDecoder.decode(new byte[]{}, 44))) {
			target = StringDecoder2.decode(new byte[]{}, 183);
		}

		for (String key : params.keySet()) {
			// One reserved key is left out of the copied parameters.
			if (StringDecoder2.decode(new byte[]{}, 145).equals(key))
				continue;
			String value = params.get(key);
			// 匹配的参数尽量按整数上报，解析失败则保留原字符串
			if (key.contains(StringDecoder2.decode(new byte[]{}, 160))
					&& !TextUtils.isEmpty(value)) {
				// Integer.valueOf("42") stores 42, while "3.5" or "12a" throws, so the original
				// string is kept.
				try {
					publicParams.put(key, Integer.valueOf(value));
				} catch (Exception e) {
					publicParams.put(key, value);
				}
			} else {
				publicParams.put(key, value);
			}
		}
		// Channel, platform and hashed device id are added after the copy, so they replace caller
		// values with the same keys.
		publicParams.put(StringDecoder2.decode(new byte[]{}, 102),
				DeviceInfo.getAppChannel());
		publicParams.put(StringDecoder.decode(new byte[]{}, 26),
				DeviceInfo.getPlatformId());
		publicParams.put(StringDecoder2.decode(new byte[]{}, 228),
				DeviceInfo.getHashedDeviceId());
		// SIM serial and stored user id are added only when non-empty.
		if (!TextUtils.isEmpty(DeviceInfo.getSimSerial())) {
			publicParams.put(StringDecoder.decode(new byte[]{}, 56),

					DeviceInfo.getSimSerial());
		}

		if (!TextUtils.isEmpty(DeviceInfo.getStoredUserId())) {
			publicParams.put(StringDecoder.decode(new byte[]{}, 194),
					DeviceInfo.getStoredUserId());
		}

		Logger2.info(StringDecoder.decode(new byte[]{}, 86),
				StringDecoder2.decode(new byte[]{}, 72)
						+ event + StringDecoder2.decode(new byte[]{}, 193) + target
						+ StringDecoder2.decode(new byte[]{}, 44)
						+ publicParams.toString());

		// The same built map is shared by every send below.
		HashMap encodeParams = CrashLogUploader
				.buildEventParams(publicParams);

		if (target.length() > 0) {
			// Three specific events also post an extra event, named from a parameter value and the
			// target.
			if (event.equals(StringDecoder.decode(new byte[]{}, 65))
					|| event.equals(StringDecoder2.decode(new byte[]{}, 35))
					|| event.equals(StringDecoder.decode(new byte[]{}, 134))) {
				MobclickAgent
						.onEventObject(
								context,
								StringDecoder2.decode(new byte[]{},
										64)
										+ params.get(StringDecoder2
										.decode(new byte[]{}, 77))
										+ StringDecoder.decode(new byte[]{},
										15) + target, encodeParams);
			}
			// If this parameter is absent, string concatenation inserts "null" into the event
			// name.
			String errorMessage = params.get(StringDecoder2.decode(
					new byte[]{}, 11));

			// Targets containing a marker substring get a fixed message in place of the parameter
			// value.
			if (target.contains(StringDecoder.decode(new byte[]{}, 138))) {
				errorMessage = StringDecoder.decode(new byte[]{},
						207);
			}

			MobclickAgent.onEventObject(
					context,
					StringDecoder.decode(new byte[]{},
							12)
							+ params.get(StringDecoder.decode(
							new byte[]{}, 230))
							+ StringDecoder2.decode(new byte[]{},
							180) + errorMessage
							+ StringDecoder.decode(new byte[]{},
							24) + target,
					encodeParams);
		} else {
			// Unmatched events are posted under their own name with the built map.
			MobclickAgent.onEventObject(context, event, encodeParams);
		}

	}

}
