package app.ad.agent;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.video.ad.layout.VideoAdView;
import app.sdk.ad.nativead.embedded.EmbeddedAdController;
import app.video.ad.layout.VideoAdViewImpl;
import app.sdk.base.util.common.Logger2;

public class AdManager {
	public static String reportAndShow = "NativeDispachProxy";

	public static AdManager getLabel;

	public EmbeddedAdController release;

	
	public AdManager() {
		release = null;
		try {
			release = new EmbeddedAdController();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static AdManager bindAndAnimate() {
		if (AdManager.getLabel == null) {
			AdManager.getLabel = new AdManager();
		}

		return AdManager.getLabel;
	}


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

	
	public void reportAndShow(String adId) {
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
		Logger2.write(reportAndShow, StringDecoder2.signSalt(new byte[]{}, 28));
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

	
	public boolean adItem(AdItem adData, AdView feeRuleItem) {
		if (null != release) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.dispatchNativeAd(adData, feeRuleItem);
			} catch (Throwable t) {
				Logger2.write(reportAndShow, StringDecoder.signSalt(new byte[]{}, 180)
						+ t.getMessage());
				t.printStackTrace();
			}
		}
		return false;
	}

	
	public void initAd(int id) {
		if (release != null) {
			try {
				EmbeddedAdController emAdService = release;
				emAdService.eventCallBack(id, 1, null);
			} catch (Throwable t) {
			}
		}
	}

	
	public boolean release(AdItem adData) {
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

	
	public void getLabel(int id) {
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
