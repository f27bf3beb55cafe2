/*
 * Forwards native and embedded ad calls to one EmbeddedAdController held by a lazily created
 * shared instance. Every method first checks that the controller exists, then catches any
 * Throwable it raises, so callers never see a failure: boolean methods give false and
 * getNativeDataById gives null. If the controller's constructor throws an Exception, the field
 * stays null and every call does nothing.
 */
package app.ad.agent;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.video.ad.layout.VideoAdView;
import app.sdk.ad.nativead.embedded.EmbeddedAdController;
import app.video.ad.layout.VideoAdViewImpl;
import app.sdk.base.util.common.Logger2;

public class NativeDispatchProxy {
	public static String TAG = "NativeDispachProxy";

	public static NativeDispatchProxy instance;

	/**
	 * Null when construction failed; each method checks it before use.
	 */
	public EmbeddedAdController release;

	
	public NativeDispatchProxy() {
		release = null;
		try {
			release = new EmbeddedAdController();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static NativeDispatchProxy getInstance() {
		if (NativeDispatchProxy.instance == null) {
			NativeDispatchProxy.instance = new NativeDispatchProxy();
		}

		return NativeDispatchProxy.instance;
	}


	/**
	 * The view is cast to VideoAdViewImpl; any other implementation throws ClassCastException,
	 * which is caught and yields false.
	 */
	public boolean openEmbeddedAd(VideoAdView videoAdView, AdView feeRuleItem) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				return emAdService.openEmbeddedAd((VideoAdViewImpl) videoAdView, feeRuleItem);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return false;
	}

	
	public void closeNativeAd(String adId) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.closeNativeAD(adId);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	
	public void removeNativeData(int id) {
		// This log entry is written even when no controller exists.
		Logger2.write(TAG, StringDecoder2.signSalt(new byte[]{}, 28));
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.removeNativeData(id);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	
	public void putNativeData(int position, Object data) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.putNativeData(position, data);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	
	public Object getNativeDataById(int id) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				Object data = emAdService.getNativeDataById(id);
				return data;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return null;
	}

	
	/**
	 * Returns false whatever the controller does; a failure is also logged through Logger2
	 * together with the exception message.
	 */
	public boolean dispatchNativeAd(AdItem adData, AdView feeRuleItem) {
		if (null != release) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.dispatchNativeAd(adData, feeRuleItem);
			} catch (Throwable t) {
				Logger2.write(TAG, StringDecoder.signSalt(new byte[]{}, 180)
						+ t.getMessage());
				t.printStackTrace();
			}
		}
		return false;
	}

	
	/**
	 * Reports the click through eventCallBack, passing 1 and null as the other arguments; failures
	 * are dropped without printing a trace, unlike the other methods.
	 */
	public void clickNativeAd(int id) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.eventCallBack(id, 1, null);
			} catch (Throwable t) {
			}
		}
	}

	
	public boolean closeEmbeddedAd(AdItem adData) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				return emAdService.closeEmbeddedAd(adData);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return false;
	}

	
	public void closeNativeAdById(int id) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.closeNativeAdById(id);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
