/*
 * Routes ad lifecycle events through one shared instance to callbacks held in public maps. Load
 * and error events go to the listener stored under the ad's key. Close, failure, reward, show and
 * click events go to a controller found by ad id, or else by key. Nothing here adds entries, so
 * callers must fill the maps before dispatching. Closing an ad also removes its id entry.
 */
package app.ad.agent;

import android.text.TextUtils;

import java.util.HashMap;

import app.sdk.base.util.common.Logger2;
import app.instance.base.reflect.SingletonBase;
import app.video.ad.layout.VideoAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class AdEventDispatcher extends SingletonBase {

    public final HashMap<String, AdEventListener> listeners = new HashMap<>();
    public final HashMap<String, AdController> controllersByKey = new HashMap<>();
    public final HashMap<Integer, AdController> controllersById = new HashMap<>();

    /**
     * SingletonBase hands back the same instance to every caller, so all of them share these maps.
     */
    public static AdEventDispatcher getManager() {
        return (AdEventDispatcher) SingletonBase.getInstance(AdEventDispatcher.class);
    }

    public void dispatchClosed(final AdItem ad) {

        // The map size is appended to a decoded prefix, and the result is used only in the log
        // line.
        final String key = StringDecoder2.signSalt(new byte[]{}, 208) + controllersByKey.size();
        Logger2.info(StringDecoder.release(new byte[]{}, 237), key);
        final AdController helper = findLoader(ad);
        if (helper != null) {
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 125), StringDecoder.release(new byte[]{}, 106));
            helper.onClosed(ad);
            // The id entry is removed after onClosed, so a repeat close for that id can reach a
            // controller only through the key map.
            unregisterLoader(ad);
        }
    }

    public void dispatchByKey(final String key) {
        // An unknown key does nothing.
        final AdEventListener obs = listeners.get(key);
        if (obs != null) {
            obs.reportAndShow();
        }
    }

    // Looks the controller up by id first, then by key.
    public final AdController findLoader(final AdItem ad) {
        if (ad != null) {
            // An id match wins even when the key map also holds the ad. The key map is tried only
            // when the id is absent, and it can still return null for an unregistered key.
            if (controllersById.size() > 0 && controllersById.containsKey(ad.getAdId())) {
                return controllersById.get(ad.getAdId());
            } else if (controllersByKey.size() > 0 && !TextUtils.isEmpty(ad.getKey())) {
                return controllersByKey.get(ad.getKey());
            }
        }
        return null;
    }

    public void dispatchLoaded(final AdItem ad) {

        final AdEventListener obs = findListener(ad);
        if (obs != null) {
            obs.onLoaded(ad);
        }
    }

    public void dispatchError(final AdItem ad, final AdEventInfo error) {

        final AdEventListener obs = findListener(ad);
        if (obs != null) {
            obs.onError(ad, error);
        }
    }

    public void dispatchFailed(final AdItem ad) {

        final AdController helper = findLoader(ad);
        Logger2.info(StringDecoder.release(new byte[]{}, 233), StringDecoder.release(new byte[]{}, 148));
        if (helper != null) {
            Logger2.info(StringDecoder2.signSalt(new byte[]{}, 251), StringDecoder.release(new byte[]{}, 189));
            helper.onFailed(ad);
        }
    }

    public VideoAdView getHelper(final String adKey) {

        // Delegates to the container manager; none of this dispatcher's maps are consulted.
        return AdContainerManager.getInstance().find(adKey);
    }

    public final AdEventListener findListener(AdItem ad) {

        // For a null ad or an empty key the result is null, so load and error events for such ads
        // are dropped.
        if (ad != null && !TextUtils.isEmpty(ad.getKey())) {
            return listeners.get(ad.getKey());
        }
        return null;
    }

    public void onRewardEvent(final AdItem ad) {

        final AdController helper = findLoader(ad);
        if (helper != null) {
            helper.onRewarded(ad);
        }
    }

    public void dispatchShowEvent(final AdItem ad) {

        final AdController helper = findLoader(ad);
        if (helper != null) {
            helper.onShown(ad);
        }
    }

    public void dispatchClickEvent(final AdItem ad, final AdEventInfo tracker) {

        final AdController helper = findLoader(ad);
        if (helper != null) {
            helper.onClicked(ad, tracker);
        }
    }

    public final void unregisterLoader(AdItem ad) {
        // Only the id map is cleared; a key-map entry for the same ad stays and can still be found
        // by findLoader.
        if (ad != null && controllersById.size() > 0) {
            controllersById.remove(ad.getAdId());
        }
    }

    /**
     * Callbacks for load-phase events, looked up by ad key in listeners.
     */
    public interface AdEventListener {
        void reportAndShow();

        void onLoaded(AdItem ad);

        void onError(AdItem ad, AdEventInfo error);
    }


    /**
     * Callbacks for events after loading, looked up through findLoader.
     */
    public interface AdController {
        void onClosed(AdItem ad);

        void onClicked(AdItem ad, AdEventInfo error);

        void onFailed(AdItem ad);

        void onRewarded(AdItem ad);

        void onShown(AdItem ad);
    }
}
