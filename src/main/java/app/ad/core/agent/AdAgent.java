/*
 * Base class for one ad-network adapter: it holds an optional helper agent for each ad format and
 * routes each AdItem to one of them by comparing the item's type string against a fixed set of
 * decoded type strings. Load requests enter through loadAD, which holds them back until the init
 * agent reports itself initialized and waits out any configured delay before loadByType dispatches
 * them. openAD, closeAD and clearTimeOutAd dispatch the same way. A missing agent for a matched
 * type makes the call do nothing, while an unmatched type is reported through the item's
 * reportError. Subclasses supply getName and checkAD, fill in the agent fields, and may override
 * the empty lifecycle hooks.
 */
package app.ad.core.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ad.core.base.Agent;
import app.ad.core.base.BannerAgent;
import app.ad.core.base.InitAgent;
import app.ad.core.base.InterstitialAgent;
import app.ad.core.base.MsgAgent;
import app.ad.core.base.RewardVideoAgent;
import app.ad.core.base.SplashAgent;
import app.ad.agent.AdConfig;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.video.ad.layout.VideoAdViewImpl;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public abstract class AdAgent {
    /**
     * This runs during field initialization, before any subclass constructor body, so a subclass
     * override of getLogTag must not read the subclass's own fields.
     */
    public String TAG = getLogTag();
    /**
     * A null init agent counts as already initialized, so loadAD and loadAdSource skip all init
     * handling when it is absent.
     */
    public InitAgent baseInitAgent;
    public BannerAgent baseBannerAgent;
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    public MsgAgent baseMsgAgent;
    //每次请求广告之前延迟的秒数
    private int delayLoadAdTime = 0;

    public abstract String getName();

    public String getLogTag() {
        return AdAgent.class.getSimpleName();
    }

    /**
     * The value is in seconds and is multiplied by 1000 in loadAD. Zero means requests are
     * dispatched at once.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    /**
     * By default this does no work and reports success.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void loadAndShowAD(AdItem adData) {
    }

    /**
     * Init starts only when an init agent exists and is not yet initialized. The callback is
     * empty, so completion is only seen through the initialized flag that loadAD polls.
     */
    public void loadAdSource(AdConfig config) {
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.init(config, new InitAgent.Callback() {

            });
        }
    }

    public void loadAD(final AdItem adData) {
        Logger2.info(TAG, StringDecoder2.decode(new byte[]{}, 133) + adData.getType());
        String type = adData.getType();
        // This is computed once per call. Each retry recomputes it by calling loadAD again.
        boolean notInitialized = baseInitAgent != null && !baseInitAgent.initialized;
        //没有初始化或设置了延迟
        if (notInitialized || delayLoadAdTime != 0) {
            //没有初始化则 2 秒后重试，否则按设置的秒数延迟
            Logger2.info(TAG, adData.getTag() + StringDecoder.decode(new byte[]{}, 244) + adData.getType());
            // Example: if the agent is initialized and the delay is 3, loadByType runs after 3000
            // ms. If the agent is not initialized, loadAD itself runs again after 2000 ms,
            // whatever the delay is.
            MainThreadExecutor.postDelayed(
                    notInitialized ? new Runnable() {
                        @Override
                        public void run() {
                            // The retry goes back through loadAD rather than loadByType, so the
                            // configured delay still applies after init finishes. It keeps
                            // rescheduling every 2 seconds for as long as the flag stays false.
                            loadAD(adData);
                        }
                    } : new Runnable() {
                        @Override
                        public void run() {
                            // The anonymous class captures the local type, which works because
                            // that local is never reassigned.
                            loadByType(type, adData);
                        }
                    },
                    notInitialized ? 2000 : delayLoadAdTime * 1000);
        } else {
            loadByType(type, adData);
        }
    }

    /**
     * This maps the item's type to the agent responsible for that format and tells it, by item id,
     * that the request timed out. Eight types map to the message agent and two to the interstitial
     * agent.
     */
    public void clearTimeOutAd(AdItem adData) {
        Logger2.info(TAG, StringDecoder2.decode(new byte[]{}, 39) + adData.getType());
        String type = adData.getType();
        Agent agent;
        if (type.equals(StringDecoder.decode(new byte[]{}, 242))
                || type.equals(StringDecoder.decode(new byte[]{}, 160))
                || type.equals(StringDecoder2.decode(new byte[]{}, 19))
                || type.equals(StringDecoder.decode(new byte[]{}, 254))
                || type.equals(StringDecoder2.decode(new byte[]{}, 50))
                || type.equals(StringDecoder.decode(new byte[]{}, 10))
                || type.equals(StringDecoder2.decode(new byte[]{}, 48))
                || type.equals(StringDecoder.decode(new byte[]{}, 118))) {
            agent = baseMsgAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 81))) {
            agent = baseBannerAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 137))
                || type.equals(StringDecoder.decode(new byte[]{}, 126))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 49))) {
            agent = baseSplashAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 200))) {
            agent = baseRewardVideoAgent;
        } else {
            adData.reportError("", StringDecoder2.decode(new byte[]{}, 52));
            return;
        }
        // A type that matched but has no agent ends silently here, unlike an unmatched type, which
        // is reported as an error above.
        if (agent == null) {
            return;
        }
        agent.timeout(adData.getId());
    }

    /**
     * Banner and splash ads receive the target view. Two types both go to the interstitial agent,
     * one through show and one through showFull.
     */
    public void openAD(final AdItem adData, final AdView adView) {
        Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 112) + adData.getType());
        String type = adData.getType();
        if (type.equals(StringDecoder2.decode(new byte[]{}, 45))) {
            //此类型无需打开
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 231))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.show(adData, adView);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 144))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.show(adData);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 86))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.show(adData, adView);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 249))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(adData);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 67))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showFull(adData);
            }
        } else {
            adData.reportError("", StringDecoder2.decode(new byte[]{}, 250));
        }
    }

    /**
     * This mirrors openAD's routing. The splash agent's close takes no item, so a splash close
     * acts on whatever that agent is currently showing.
     */
    public void closeAD(final AdItem adData) {
        Logger2.info(TAG, StringDecoder.decode(new byte[]{}, 197) + adData.getType());
        String type = adData.getType();
        if (type.equals(StringDecoder2.decode(new byte[]{}, 116))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(adData);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 195))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(adData);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 109))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 28))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 55))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeFull(adData);
            }
        } else {
            adData.reportError("", StringDecoder.decode(new byte[]{}, 80));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void openSplash(String key, String agent, String msg, String cfgUrl) {
        if (baseSplashAgent != null) {
            // The init agent is handed over before open so that the splash agent can use it while
            // opening.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.open(key, agent, msg, cfgUrl);
        } else {
            // Without a splash agent, the request is only logged and nothing is opened.
            Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 11));
        }
    }

    /**
     * By default this returns false. Adapters that handle the back key override it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Each adapter must implement this. Within this class, the message agent's check is reached
     * only through loadByType.
     */
    public abstract void checkAD(AdItem adData);

    /**
     * Despite the name, this dispatches more than loads: one type each makes the message agent
     * check, show, close or click, and two types load it. The interstitial agent gets either load
     * or loadFull depending on the type.
     */
    private void loadByType(String type, AdItem adData) {
        if (type.equals(StringDecoder.decode(new byte[]{}, 129))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.check(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 243))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.load(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 56))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.load(adData);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 20))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 59))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.show(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 133))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.close(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 57))
                || type.equals(StringDecoder.decode(new byte[]{}, 105))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 42))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.load(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 34))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.click(adData);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 125))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadFull(adData);
            }
        } else {
            // This is reached only by types that match no branch. A matched type with a null agent
            // falls through every branch silently.
            adData.reportError("", StringDecoder.decode(new byte[]{}, 169));
        }
    }

    /**
     * By default there is no native view. Adapters that supply native video ads override this.
     */
    public VideoAdViewImpl getNativeAd(AdItem adData) {
        return null;
    }
}
