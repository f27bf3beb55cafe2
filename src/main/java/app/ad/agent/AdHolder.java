package app.ad.agent;

import com.bridge3.NativeBridge;

/**
 * Holds the ad record of one opened ad and tells its listener what becomes of it; as the record's controller in
 * {@link AdEventDispatcher} it hears the record's shown, click, reward, failure and close.
 */
public class AdHolder implements AdEventDispatcher.AdController {

    public String tag = "";
    public AdItem adData = null;
    public Listener listener = null;
    public int itemIndex = -1;
    // Set by the first load call; later load calls are ignored.
    public boolean loadHandled = false;

    public void attach(AdItem ad) {
        if (adData == null) {
            adData = ad;
            adData.setLabel(getLabel());
            adData.setTag(tag);
            adData.setStatus(1);
        }
    }

    public void bindAndAnimate() {
        if (listener != null) {
            listener.adItem();
        }
    }

    public void load(final AdItem ad) {
        if (loadHandled) {
            return;
        }
        loadHandled = true;
        if (ad != null && adData == null) {
            attach(ad);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            listener.onLoadResult(adData != null);
        }
    }

    public AdItem getAdData() {
        return adData;
    }

    public void loadIfEmpty(AdItem ad) {
        if (adData == null && ad != null) {
            attach(ad);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void dispatchFailure(AdEventInfo tracker) {
        if (listener != null) {
            listener.onFailure(tracker);
        }
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        finish();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void finish() {
        release();
    }

    public void release() {
        AdHolderRegistry.instance().unregister(this);
        if (adData != null) {
            adData.setStatus(0);
        }
        adData = null;
        listener = null;
    }

    public void dispatchReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    public void dispatchShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void dispatchClick(final AdEventInfo tracker) {
        if (listener != null) {
            listener.onClick(tracker);
        }
    }

    /** Closed: the listener hears it once, and the holder is let go. */
    @Override
    public void onClosed(AdItem ad) {
        close();
    }

    /** Clicked. */
    @Override
    public void onClicked(AdItem ad, AdEventInfo tracker) {
        dispatchClick(tracker);
    }

    /** Failed: the listener hears it, and the holder is let go. */
    @Override
    public void onFailed(AdItem ad) {
        dispatchFailure(new AdEventInfo());
        finish();
    }

    /** Rewarded. */
    @Override
    public void onRewarded(AdItem ad) {
        dispatchReward();
    }

    /** Shown. */
    @Override
    public void onShown(AdItem ad) {
        dispatchShow();
    }

    public interface Listener {
        void onLoaded();

        void adItem();

        void onLoadResult(boolean success);

        void onFailure(AdEventInfo tracker);

        void onClose();

        void onReward();

        void onShow();

        void onClick(AdEventInfo tracker);
    }

    public String getLabel() {
        return NativeBridge.resolve(tag);
    }
}
