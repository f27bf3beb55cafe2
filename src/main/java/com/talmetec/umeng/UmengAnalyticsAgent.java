/*
 * Forwards the BaseAnalytics callbacks to the Umeng SDK: general events, pages and profiles go to
 * MobclickAgent, while payments, bonuses, levels and items go to UMGameAgent. The application's
 * onCreate pre-initialises UMConfigure. init must run before onPause, onResume and onDestroy have
 * any effect, because those three check the inited flag it sets. The main event map is rebuilt by
 * CrashLogUploader.buildParams before being reported, and several hooks are left empty.
 */
package com.talmetec.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;
import app.config.loader.ManifestSettings;
import app.analytics.bridge.upload.CrashLogUploader;
import app.analytics.bridge.BaseAnalytics;

public class UmengAnalyticsAgent extends BaseAnalytics {
    public static final String TAG = null;
    /**
     * Set by init and never cleared; only the activity lifecycle callbacks read it, so their calls
     * before init are dropped silently.
     */
    private boolean inited = false;

    @Override
    public void setDebugMode(boolean debug) {
    }

    /**
     * Returns a two-slot array of the general device id and MAC address; a null context, or an
     * exception, leaves the slots not yet filled as null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] info = new String[2];
        if (context != null) {
            try {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return info;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Pre-initialises Umeng with a value read from a manifest setting plus the channel from
        // DeviceInfo.
        UMConfigure.preInit(application, ManifestSettings.readSetting(application, StringDecoder.decode(new byte[0], 126)), DeviceInfo.getUmengChannel());
    }

    @Override
    public boolean init(Context context) {
        // Registration happens only on the first call; later calls skip it, and every call that
        // completes returns true.
        if (!this.inited) {
            CrashLogUploader.register(context);
        }
        this.inited = true;
        return true;
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void onPause(Activity activity) {
        if (this.inited) {
            MobclickAgent.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (this.inited) {
            MobclickAgent.onResume(activity);
        }
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (this.inited) {
            // An activity's destruction is reported to Umeng as the process being killed.
            MobclickAgent.onKillProcess(activity);
        }
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void event(Context context, String eventId) {
        // Delegates with a null map, leaving buildParams to produce the map actually sent.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        // Every later step, including the size check, works on the rebuilt map rather than the
        // caller's.
        HashMap sanitizeMap = CrashLogUploader.buildParams(map);
        Logger2.info(StringDecoder2.signSalt(new byte[0], 206), StringDecoder2.signSalt(new byte[0], 112) + eventId + StringDecoder.decode(new byte[0], 200) + sanitizeMap);
        // For one particular event, replace a string entry with its integer value
        if (TextUtils.equals(eventId, StringDecoder2.signSalt(new byte[0], 198)) && sanitizeMap.containsKey(StringDecoder2.signSalt(new byte[0], 126))) {
            try {
                // Lookup, removal and insertion each use a separately decoded key; if parseInt
                // throws, the removal has already happened, so the event goes out without that
                // entry.
                String value = (String) sanitizeMap.get(StringDecoder.decode(new byte[0], 83));
                sanitizeMap.remove(StringDecoder.decode(new byte[0], 117));
                sanitizeMap.put(StringDecoder.decode(new byte[0], 158), Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty map is passed to Umeng as null rather than as an empty object.
        if (sanitizeMap.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, sanitizeMap);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        // Unlike event, the map goes to Umeng unchanged, without buildParams.
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        HashMap<String, String> map = new HashMap<>();
        // The label is stored with the event id itself as its key, then sent through the full
        // event path.
        map.put(eventId, label);
        event(context, eventId, map);
    }

    // Maps a pay source code into the range 1..99 accepted by UMGameAgent, defaulting to 1
    private static int convertPayType(int payType) {
        // Worked values: 5 becomes 25, 29 becomes 49, 120 becomes 70, 149 becomes 99, while 0, 30
        // and 150 fall through to 1.
        int result = 1;
        if (payType >= 1 && payType <= 29) {
            result = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            result = payType + 50 - 100;
        }
        // The two branches already land in 21..49 or 50..99, so this check only matters if the
        // mapping changes.
        return (result <= 0 || result >= 100) ? 1 : result;
    }

    @Override
    public void pay(double money, double coin, int source) {
        // The source code is remapped before reaching UMGameAgent; money and coin pass straight
        // through.
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, convertPayType(source));
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item, number, price, trigger);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String extra) {
        // The extra argument is dropped; only the level name is reported.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String extra) {
        // As in finishLevel, extra is not forwarded.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }
}
