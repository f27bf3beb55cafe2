/*
 * Hosts the Unity player and serves as the bridge between game scripts and the AdSdkProvider
 * singleton. Calls from Unity are mostly forwarded unchanged, and many are routed through
 * MainThreadRunner.runOnMainThread. Asynchronous results come back as EventBus events on the main
 * thread: ArgsHolder with a numeric code, NotificationRecord for ads, and plain strings. Each is
 * turned into text and sent to Unity with UnityPlayer.UnitySendMessage. Lifecycle callbacks go to
 * a DeepLinkLifecycleHelper whose Lifecycle is observed by the provider once init() runs in
 * onCreate. Successful payments are kept in three public lists that Unity polls and clears, so
 * orders survive until the game confirms them.
 */
package com.pritavan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.config.loader.AdSdkConfig;
import app.sdk.base.config.store.AdConfigHandler;
import app.sdk.base.util.common.Logger2;
import app.config.loader.MainThreadRunner;
import app.sdk.base.util.common.PayloadDecoder;
import app.sdk.base.util.display.DensityUtil;
import app.sdk.base.util.ui.OverlayManager;
import app.sdk.base.util.ui.widget.FloatingPanel;
import app.sdk.base.util.ui.widget.OverlayView;
import app.sdk.impl.AdSdkProvider;
import app.analytics.impl.ArgsHolder;
import app.analytics.impl.DeepLinkLifecycleHelper;
import app.analytics.impl.NotificationRecord;
import app.sdk.impl.tools.ActivityLauncher;

/**
 * Implements LifecycleOwner by returning the helper's Lifecycle, so any observer added through
 * getLifecycle(), including the provider added in init(), follows the events that the overrides
 * below forward to gameLifecycle.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Built with this activity when the instance is created, before onCreate runs. The lifecycle
     * overrides call super first and then tell this helper, and getLifecycle() returns its
     * Lifecycle, so the helper drives every lifecycle observer.
     */
    public DeepLinkLifecycleHelper gameLifecycle = new DeepLinkLifecycleHelper(this);

    /**
     * Codes of successful payments, appended by PayResultCallUnity and read by GetPayList until
     * ClearPayList removes them. A code that succeeds twice appears twice.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>();

    /**
     * One entry per successful payment: the order id and the code joined by a fixed separator.
     * Unity reads these through GetLostTradeIdList and removes them through ClearTradeIdList.
     */
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Holds the same orders as tradeList with the message added as a further field. Both lists are
     * appended together but cleared by separate calls, so Unity must clear each one.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>();
    /**
     * Tag for this activity's own log lines; several methods log under other fixed tags instead.
     */
    private String TAG = StringDecoder.name(new byte[]{}, 38);
    /**
     * Start time of the current tap-counting window on the corner view. The value 0 means no
     * window, and the next tap then sees a huge offset and opens a new window.
     */
    private long clickStartTime;
    /**
     * Number of taps in the current window. It is set to 1 when a window opens and back to 0 when
     * the fifth tap fires.
     */
    private int clickTime;
    /**
     * Transparent tap target added by test(). A non-null value means it is already on screen, so
     * it is never added twice.
     */
    private FrameLayout clickLayout;
    /**
     * Set to the provider singleton in init(). onKeyDown, onKeyUp, onPause, onResume and
     * isExistModule read this field rather than calling getInstance(), so they rely on init()
     * having run in onCreate.
     */
    public AdSdkProvider gameManager;

    /**
     * Static so that Unity can call it without an activity reference; it forwards to the singleton
     * and passes the reflection exceptions the provider declares on to the caller.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdSdkProvider.getInstance().checkHasCutout();
    }

    /**
     * Same static delegation as checkHasCutout; the safe-area text comes back from the provider
     * unchanged.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdSdkProvider.getInstance().getScreenSafeRect();
    }

    /**
     * 将权限申请结果通知给游戏那边
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int tag) {
        // Any failure is printed and no message reaches Unity, for example entry text that is not
        // valid JSON or grantResults shorter than permissions.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Each entry's JSON text is built by placing the permission name and its grant code
            // between fixed fragments and then parsing it. A name that breaks the JSON syntax
            // therefore aborts the whole callback, not just that entry.
            for (int i = 0; i < permissions.length; i++) {
                String entryText = StringDecoder.name(new byte[]{}, 143) + permissions[i] + StringDecoder.name(new byte[]{}, 139) + grantResults[i] + StringDecoder.name(new byte[]{}, 181);
                JSONObject entry = new JSONObject(entryText);
                jsonArray.put(entry);
            }
            // The reply object carries the request code, the tag chosen in
            // onRequestPermissionsResult (0 to 3) and the array of per-permission entries, each
            // under its own fixed key.
            jsonObject.put(StringDecoder2.client(new byte[]{}, 126), requestCode);
            jsonObject.put(StringDecoder2.client(new byte[]{}, 6), tag);
            jsonObject.put(StringDecoder.name(new byte[]{}, 12), jsonArray);
            Logger2.debug(TAG, StringDecoder2.client(new byte[]{}, 30) + jsonObject.toString());
            // Unity receives the same serialized text that was just logged.
            UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 174), StringDecoder2.client(new byte[]{}, 232), jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from adevent for priority-0 records and passes the record key to Unity unchanged.
     */
    public void AdClickedCall(String str) {
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 38), StringDecoder2.client(new byte[]{}, 139), str);
    }

    /**
     * Fills a fixed format pattern with the key, the boolean result, sender, message, body,
     * detail, source and unread value, in that order, and sends the formatted text. It then sends
     * the record's own toString() as a second, separate message.
     */
    public void AdResultCall(boolean result, NotificationRecord record) {
        String resultStr = String.format(StringDecoder.name(new byte[]{}, 111), record.getKey(), result, record.getSender(), record.getMessage(), record.getBody(), record.getDetail(), record.getSource(), record.getUnread());
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 175), StringDecoder.name(new byte[]{}, 113), resultStr);
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 113), StringDecoder.name(new byte[]{}, 70), record.toString());
    }

    public boolean CDKeyIsSupport() {
        return AdSdkProvider.getInstance().CDKeyIsSupport();
    }

    /**
     * 移除请求结果的actionid
     */
    public void ClearPayList(int action) {
        // Removes only the first entry equal to action, then stops. The Integer is unboxed for the
        // comparison, so values are compared, not references. For payList [5, 7, 5],
        // ClearPayList(5) leaves [7, 5]; an action that is absent leaves the list unchanged.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == action) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * 移除缓存的订单号
     */
    public void ClearTradeIdList(String tradeid) {
        // Entries are order id, separator and code, so the match is by substring rather than
        // equality. The first entry containing tradeid is removed and the loop stops. An order id
        // that contains tradeid as a part, not only an exact one, also matches.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeid)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Uses the same first-substring-match removal on tradeInfoList; ClearTradeIdList must be
     * called as well to drop the order from both lists.
     */
    public void ClearTradeInfoList(String tradeid) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeid)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * 获取订单号
     */
    public String[] GetLostTradeIdList() {
        // Copies the list into a new array, so later Clear calls do not change an array Unity
        // already holds. Each entry is written to the error log as it is copied, and an empty list
        // gives an empty array.
        String[] tradeArray = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder2.client(new byte[]{}, 169) + tradeList.get(i));
            tradeArray[i] = tradeList.get(i);
        }
        return tradeArray;
    }

    /**
     * Returns a copy of tradeInfoList in insertion order, without logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] tradeArray = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeArray[i] = tradeInfoList.get(i);
        }
        return tradeArray;
    }

    /**
     * 获取参数列表
     */
    public int[] GetPayList() {
        // Unboxes each stored code into a new int array in the order the payments succeeded; an
        // empty list returns a zero-length array.
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    public void OpenWebGLGame(String urls) {
        AdSdkProvider.getInstance().OpenWebGLGame(urls);
    }

    /**
     * Reached through ArgsHolder code 11. Only the first status constant records the order in the
     * three lost-order lists. The other two recognized statuses change only the reply separator,
     * and any other status keeps the default reply text. The order id is appended in every case,
     * and a null status throws before anything is sent.
     */
    public void PayResultCallUnity(String status, int code, String msg, String orderid) {
        String result = StringDecoder.name(new byte[]{}, 251);
        if (status.equals(StringDecoder.name(new byte[]{}, 65))) {
            payList.add(code);
            // The code is embedded in the trade entry, so ClearTradeIdList can still find the
            // entry by order id alone.
            tradeList.add(orderid + StringDecoder.name(new byte[]{}, 6) + code);
            tradeInfoList.add(orderid + StringDecoder2.client(new byte[]{}, 73) + code + StringDecoder.name(new byte[]{}, 250) + msg);
            Log.e(TAG, StringDecoder2.client(new byte[]{}, 122) + orderid + StringDecoder.name(new byte[]{}, 176) + code + StringDecoder.name(new byte[]{}, 181) + msg);
            // The reply starts with the code, then a separator that depends on the status branch,
            // then msg.
            result = code + StringDecoder2.client(new byte[]{}, 76) + msg;
        } else if (status.equals(StringDecoder.name(new byte[]{}, 24))) {
            result = code + StringDecoder.name(new byte[]{}, 106) + msg;
        } else if (status.equals(StringDecoder2.client(new byte[]{}, 150))) {
            result = code + StringDecoder.name(new byte[]{}, 116) + msg;
        }
        // The order id always comes last after its own fixed separator, for example code,
        // separator, msg, separator, order id in a success reply, so Unity can split it off the
        // end.
        result = result + StringDecoder2.client(new byte[]{}, 252) + orderid;
        Log.e(TAG, StringDecoder.name(new byte[]{}, 102) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 147), StringDecoder2.client(new byte[]{}, 155), result);
    }

    /**
     * Amount-and-source form of the bonus report; the overload with an item further down sends
     * item, number and price as well.
     */
    public void TJBonus(double amount, int source) {
        AdSdkProvider.getInstance().bonus(amount, source);
    }

    public void TJBuy(String item, int count, double price) {
        AdSdkProvider.getInstance().buy(item, count, price);
    }

    public void TJChargeResult(String result) {
        AdSdkProvider.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventId) {
        AdSdkProvider.getInstance().TJCustomEvent(eventId);
    }

    /**
     * Takes a ready map. The String overload further down first builds the map from JSON and
     * chooses between a custom event and an event value.
     */
    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
        AdSdkProvider.getInstance().TJEventValue(eventId, map, value);
    }

    /**
     * Numeric form; the String overload further down parses both amounts with Double.parseDouble
     * and then calls this same provider method.
     */
    public void TJPay(double payNum, double payType, int payExt) {
        AdSdkProvider.getInstance().TJPay(payNum, payType, payExt);
    }

    public void TJPayAndBuy(double payNum, String item, int num, double payType, int payExt) {
        AdSdkProvider.getInstance().TJPayAndBuy(payNum, item, num, payType, payExt);
    }

    /**
     * Fills the second slot with the provider's default pay type and moves this method's payType
     * into the third slot, so Unity cannot choose the second value.
     */
    public void TJPayCharge(String orderID, int payType, int amount) {
        AdSdkProvider.getInstance().reportPayResult(orderID, AdSdkProvider.getInstance().getDefaultPayType(), payType, amount);
    }

    public void TJProfileSignIn(String userId, String provider) {
        AdSdkProvider.getInstance().profileSignIn(userId, provider);
    }

    public void TJProfileSignOff() {
        AdSdkProvider.getInstance().profileSignOff();
    }

    public void TJUse(String item, int count, double price) {
        AdSdkProvider.getInstance().use(item, count, price);
    }

    /**
     * Reached through ArgsHolder code 28; level is logged and then sent as plain text.
     */
    public void accountLevelUnity(String level) {
        Logger2.info(TAG, StringDecoder.name(new byte[]{}, 227) + level);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 177), StringDecoder.name(new byte[]{}, 241), level + "");
    }

    /**
     * Delivered on the main thread by EventBus. Priority 0 is forwarded as a click carrying the
     * key. Priority 3 is forwarded as a result only when the type differs from one fixed value.
     * Other priorities, and null events, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(NotificationRecord event) {
        if (event != null) {
            String key = event.getKey();
            String source = event.getType();
            int status = event.getStatus();
            Logger2.debug(StringDecoder2.client(new byte[]{}, 123), StringDecoder2.client(new byte[]{}, 231) + event.getPriority() + StringDecoder2.client(new byte[]{}, 70) + key);
            if (event.getPriority() == 0) {
                AdClickedCall(key);
            } else if (event.getPriority() == 3 && !source.equals(StringDecoder.name(new byte[]{}, 62))) {
                Logger2.debug(StringDecoder2.client(new byte[]{}, 35), StringDecoder.name(new byte[]{}, 244) + status);
                // Status 0 is the only success value for AdResultCall; any other status, negative
                // ones included, reports failure.
                if (status == 0) {
                    AdResultCall(true, event);
                } else {
                    AdResultCall(false, event);
                }
            }
        }
    }

    /**
     * Routed through MainThreadRunner.runOnMainThread instead of being called directly on the
     * caller's thread, as many of the calls below are.
     */
    public void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reached through ArgsHolder code 24. Null or empty authInfo is sent straight back inside
     * fixed text, and no parsing is tried.
     */
    public void authCertifyCallUnity(String authInfo) {
        Logger2.info(TAG, authInfo);
        if (TextUtils.isEmpty(authInfo)) {
            UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 230), StringDecoder.name(new byte[]{}, 95), StringDecoder.name(new byte[]{}, 77) + authInfo + StringDecoder.name(new byte[]{}, 25));
            return;
        }
        // Values sent when fields are missing: result 1 and age 0. An object without the result
        // key therefore reports 1 with age 0.
        int authResult = 1;
        int age = 0;
        boolean parseFailed = false;
        try {
            try {
                JSONObject jsonObject = new JSONObject(authInfo);
                // The result is read only when the object has the checked key, and the age payload
                // is looked at only when that result is 0 and a second key is present.
                if (jsonObject.has(StringDecoder2.client(new byte[]{}, 192))) {
                    authResult = jsonObject.getInt(StringDecoder2.client(new byte[]{}, 107));
                    if (authResult == 0 && jsonObject.has(StringDecoder2.client(new byte[]{}, 29))) {
                        // The age payload is a string that PayloadDecoder turns into JSON text,
                        // which is then parsed for the age field.
                        String str = PayloadDecoder.decode(jsonObject.getString(StringDecoder.name(new byte[]{}, 107)));
                        JSONObject ageInfo = new JSONObject(str);
                        if (ageInfo.has(StringDecoder.name(new byte[]{}, 28))) {
                            age = ageInfo.getInt(StringDecoder.name(new byte[]{}, 221));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error at any step marks the parse as failed. Whatever authResult had
                // already been read is kept, and age is reported as 0.
                parseFailed = true;
                Logger2.info(TAG, StringDecoder.name(new byte[]{}, 46));
            }
        } catch (Throwable e) {
            // 其他异常时仍回调游戏，然后继续抛出
            UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 86), StringDecoder.name(new byte[]{}, 152), authResult + StringDecoder2.client(new byte[]{}, 52) + authInfo + StringDecoder.name(new byte[]{}, 62) + "0");
            throw e;
        }
        // A failed parse still replies: the result, the raw authInfo, and age forced to 0, each
        // after its fixed separator.
        if (parseFailed) {
            UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 77), StringDecoder.name(new byte[]{}, 243), authResult + StringDecoder2.client(new byte[]{}, 11) + authInfo + StringDecoder.name(new byte[]{}, 69) + "0");
            return;
        }
        // Normal reply with the fields joined by fixed separators. For a result of 0 and an age of
        // 18, Unity gets 0, the raw authInfo and 18, in that order.
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 250), StringDecoder2.client(new byte[]{}, 159), authResult + StringDecoder2.client(new byte[]{}, 216) + authInfo + StringDecoder.name(new byte[]{}, 229) + age);
    }

    public int authState() {
        return AdSdkProvider.getInstance().authState();
    }

    public void cashMoney(int type, String userId, String info, float money, int source) {
        AdSdkProvider.getInstance().cashMoney(type, userId, info, money, source);
    }

    public void certification(String name, String idCard) {
        AdSdkProvider.getInstance().certification(name, idCard);
    }

    public void checkOrderId(String orderid) {
        AdSdkProvider.getInstance().checkOrderId(orderid);
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().closeAccount();
            }
        });
    }

    /**
     * posid is final so that the posted Runnable can capture it. closeAutoPos below, by contrast,
     * runs on the caller's thread.
     */
    public void closeAd(final String posid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().closeAd(posid);
            }
        });
    }

    /**
     * Unlike closeAd, this is not routed through MainThreadRunner.
     */
    public void closeAutoPos(final String posid) {
        AdSdkProvider.getInstance().closeAutoPos(posid);
    }


    public void closeMSGAD(String adlocalid) {
        AdSdkProvider.getInstance().closeMSGAD(adlocalid);
    }

    /**
     * Returns the provider's text for the consumed order unchanged.
     */
    public String consumePayOrder(String orderNum) {
        return AdSdkProvider.getInstance().consumePayOrder(orderNum);
    }

    /**
     * Reached through ArgsHolder code 25 after the sticky event has been removed. status and msg
     * are logged and then joined with a fixed separator for Unity.
     */
    public void coolSplashCallUnity(String status, String msg) {
        Logger2.info(TAG, StringDecoder.name(new byte[]{}, 238) + status + StringDecoder.name(new byte[]{}, 28) + msg);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 147), StringDecoder.name(new byte[]{}, 72), status + StringDecoder.name(new byte[]{}, 106) + msg);
    }

    public void downloadApp(String from) {
        AdSdkProvider.getInstance().downloadApp(from);
    }

    /**
     * Sticky subscription: on register, EventBus also hands over the latest sticky ArgsHolder, so
     * a result posted before this activity existed still arrives. Dispatch is by code, and each
     * case casts info by position. A poster must therefore put values of the expected types in the
     * expected order, or the cast throws. Codes without a case, such as 10 and 19, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(ArgsHolder argsHolder) {
        if (argsHolder != null) {
            Object[] info = argsHolder.getArgs();
            switch (argsHolder.getCode()) {
                case 0:
                    // Code 0 is posted by login(); only the boolean is carried.
                    loginResultCallUnity((boolean) info[0]);
                    break;
                case 1:
                // Codes 1 and 2, posted by getUserInfo and loginAndGetUserInfo, share one reply
                // path.
                case 2:
                    getUserInfoResultCallUnity((boolean) info[0], (String) info[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((boolean) info[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) info[0], (Integer) info[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) info[0], (Integer) info[1], (String) info[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) info[0], (String) info[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) info[0], (String) info[1], (String) info[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) info[0], (String) info[1], (String) info[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 13:
                    requestQuestionCallUnity((String) info[0], (String) info[1]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) info[0], (String) info[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) info[0], (String) info[1], (String) info[2]);
                    break;
                // Payment results also fill the lost-order lists inside PayResultCallUnity, not
                // only the reply to Unity.
                case 11:
                    PayResultCallUnity((String) info[0], (Integer) info[1], (String) info[2], (String) info[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) info[0], (String) info[1], (String) info[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) info[0], (String) info[1], (String) info[2]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) info[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((boolean) info[0], (String) info[1]);
                    break;
                case 21:
                    msgAdResultCall((String) info[0]);
                    break;
                // Code 22 is posted by openWxCustomer's listener with the two strings it parsed.
                case 22:
                    openWxCustomerResultCallUnity((String) info[0], (String) info[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) info[0], (Integer) info[1], (String) info[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) info[0]);
                    break;
                case 25:
                    // the launcher's splash result is posted sticky before this activity exists; taken once
                    EventBus.getDefault().removeStickyEvent(argsHolder);
                    coolSplashCallUnity((String) info[0], (String) info[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) info[0], (String) info[1]);
                    break;
                case 27:
                    questionnaireUnity((boolean) info[0]);
                    break;
                case 28:
                    accountLevelUnity((String) info[0]);
                    break;
            }
        }
    }

    public void exposure(String expand, String pos) {
        AdSdkProvider.getInstance().exposure(expand, pos);
    }

    /**
     * level and score are effectively final, which lets the anonymous Runnable capture them
     * without a final modifier.
     */
    public void failLevel(String level, String score) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().failLevel(level, score);
            }
        });
    }

    public void finishLevel(String level, String score) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().finishLevel(level, score);
            }
        });
    }

    public void gameHolidays() {
        AdSdkProvider.getInstance().gameHolidays();
    }

    public void gameSystemBind(String yxuid, String openid, String expand, String accesstoken, String tpyeexpand,
                               int status) {
        AdSdkProvider.getInstance().gameSystemBind(yxuid, openid, expand, accesstoken, tpyeexpand,
                status);
    }

    /**
     * Sends 1001 as the request kind and moves expand ahead of openid to match the provider's
     * parameter order. gameSystemRegister and the login overloads without expand send the same
     * 1001 with an empty expand.
     */
    public void gameSystemLogin(String openid, String expand, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, HashMap<String, String> typeExpand, String advId, String oaid, String accId) {
        AdSdkProvider.getInstance().gameSystemLogin(1001, expand, openid, openidsign,
                accesstoken, sex, age, inviteid, freshuser, typeExpand, advId, oaid, accId);
    }

    /**
     * Same provider call as the login, with 1002 as the request kind instead of 1001.
     */
    public void gameSystemQuery(String expand, String openid, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, HashMap<String, String> typeExpand, String advId, String oaid, String accId) {
        AdSdkProvider.getInstance().gameSystemLogin(1002, expand, openid, openidsign,
                accesstoken, sex, age, inviteid, freshuser, typeExpand, advId, oaid, accId);
    }

    public void gameSystemRegister(String openid, String openidsign, String accesstoken, int sex, int age,
                                   int inviteid, int freshuser, HashMap<String, String> typeExpand, String advId, String oaid, String accId) {
        AdSdkProvider.getInstance().gameSystemLogin(1001, "", openid, openidsign,
                accesstoken, sex, age, inviteid, freshuser, typeExpand, advId, oaid, accId);
    }

    /**
     * Every report overload passes 2001 as the first argument; only the type of infoExpand differs
     * between them.
     */
    public void gameSystemReport(String expand, int eventType, int value, int num, HashMap<String, String> infoExpand,
                                 String advId, String oaid) {
        AdSdkProvider.getInstance().gameSystemReport(2001, expand, eventType, value, num,
                infoExpand, advId, oaid);
    }

    public void getAccountLevel() {
        AdSdkProvider.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String pos, String source) {
        return AdSdkProvider.getInstance().getAdPositionParam(pos, source);
    }

    public String getAndroidId() {
        return AdSdkProvider.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return AdSdkProvider.getInstance().getAppKey();
    }

    public String getAppName() {
        return AdSdkProvider.getInstance().getAppName();
    }

    public String getAppid() {
        return AdSdkProvider.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return AdSdkProvider.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return AdSdkProvider.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return AdSdkProvider.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String posid) {
        return AdSdkProvider.getInstance().getBannerHeight(posid);
    }

    public void getBlackConfig(final String version) {
        AdSdkProvider.getInstance().getBlackConfig(version);
    }

    public int getButtonType(int actionId) {
        return AdSdkProvider.getInstance().getButtonType(actionId);
    }

    public String getBuyChannel() {
        return AdSdkProvider.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AdSdkProvider.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        AdSdkProvider.getInstance().getCashConfig();
    }

    public String getChannel() {
        return AdSdkProvider.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return AdSdkProvider.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AdSdkProvider.getInstance().getChatList();
    }

    public String getCity() {
        return AdSdkProvider.getInstance().getCity();
    }

    public String getConfigValue(String name) {
        return AdSdkProvider.getInstance().getConfigValue(name);
    }

    public String getConfigVigameValue(String name) {
        return AdSdkProvider.getInstance().getConfigVigameValue(name);
    }

    public boolean getConsumeOrderSwitch() {
        return AdSdkProvider.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return AdSdkProvider.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String secure) {
        return AdSdkProvider.getInstance().getCustomSwitch(secure);
    }

    public String getDefaultFeeInfo() {
        return AdSdkProvider.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int id) {
        return AdSdkProvider.getInstance().getDefaultFeeItem(id);
    }

    public int getDefaultPayType() {
        return AdSdkProvider.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String name) {
        AdSdkProvider.getInstance().getDhmInfo(name);
    }

    public String getDnid() {
        return AdSdkProvider.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return AdSdkProvider.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return AdSdkProvider.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return AdSdkProvider.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        AdSdkProvider.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int type) {
        return AdSdkProvider.getInstance().getGiftCtrlFlagUse(type);
    }

    public void getHbGroupMsg(int orderid, final String localGroupId) {
        AdSdkProvider.getInstance().getHbGroupMsg(orderid, localGroupId);
    }

    public int getHideAdFlag() {
        return AdSdkProvider.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String key, String defaultUrl) {
        return AdSdkProvider.getInstance().getHostUrl(key, defaultUrl);
    }

    public String getImei() {
        return AdSdkProvider.getInstance().getImei();
    }

    public String getImsi() {
        return AdSdkProvider.getInstance().getImsi();
    }

    public void getIntegralData() {
        AdSdkProvider.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int type, int page) {
        AdSdkProvider.getInstance().getInviteDevoteList(type, page);
    }

    public void getInviteDrawList(int type, int page) {
        AdSdkProvider.getInstance().getInviteDrawList(type, page);
    }

    public void getInviteInfo() {
        AdSdkProvider.getInstance().getInviteInfo();
    }

    public String getIp() {
        return AdSdkProvider.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return AdSdkProvider.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return AdSdkProvider.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return AdSdkProvider.getInstance().getLaunchOption();
    }

    /**
     * Returns the helper's Lifecycle, to which init() adds gameManager. Its events follow what the
     * overrides in this class tell gameLifecycle.
     */
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        AdSdkProvider.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        AdSdkProvider.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdSdkProvider.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return AdSdkProvider.getInstance().getLsn();
    }

    public void getMailConfig(final String version) {
        AdSdkProvider.getInstance().getMailConfig(version);
    }

    public int getMarketType() {
        return AdSdkProvider.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AdSdkProvider.getInstance().getMusicVolume();
    }

    public String getNativeData(String name) {
        return AdSdkProvider.getInstance().getNativeData(name);
    }

    public int getNetState() {
        return AdSdkProvider.getInstance().getNetState();
    }

    public String getOaid() {
        return AdSdkProvider.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return AdSdkProvider.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String name) {
        AdSdkProvider.getInstance().getOrderData(name);
    }

    public void getOrderDataV3(String name) {
        AdSdkProvider.getInstance().getOrderDataV3(name);
    }

    public String getPkgName() {
        return AdSdkProvider.getInstance().getPkgName();
    }

    public String getPrjid() {
        return AdSdkProvider.getInstance().getPrjid();
    }

    public void getProdouctData() {
        AdSdkProvider.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        AdSdkProvider.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return AdSdkProvider.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        AdSdkProvider.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return AdSdkProvider.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        AdSdkProvider.getInstance().getReportUserData();
    }

    public String getSignature() {
        return AdSdkProvider.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return AdSdkProvider.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        AdSdkProvider.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AdSdkProvider.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return AdSdkProvider.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return AdSdkProvider.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        AdSdkProvider.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return AdSdkProvider.getInstance().getUpdateInfo();
    }

    /**
     * The provider's listener does not call Unity itself. It posts an ArgsHolder with code 1, so
     * the reply reaches Unity through event() on the main thread, whatever thread the listener
     * runs on.
     */
    public void getUserInfo(int openid) {
        AdSdkProvider.getInstance().getUserInfo(openid, new AdSdkProvider.ResultListener() {
            @Override
            public void onResult(boolean result, String val) {
                EventBus.getDefault().post(new ArgsHolder(1, result, val));
            }
        });
    }

    /**
     * Appends one of two fixed suffixes to val depending on result, logs the text and sends it.
     */
    public void getUserInfoResultCallUnity(boolean result, String val) {
        String callbackValue;
        if (result) {
            callbackValue = val + StringDecoder.name(new byte[]{}, 194);
        } else {
            callbackValue = val + StringDecoder.name(new byte[]{}, 226);
        }
        Logger2.info(StringDecoder2.client(new byte[]{}, 21), StringDecoder2.client(new byte[]{}, 103) + callbackValue);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 173), StringDecoder.name(new byte[]{}, 202), callbackValue);
    }

    public void getUserSysInfo(String json) {
        AdSdkProvider.getInstance().getUserSysInfo(json);
    }

    public String getUuid() {
        return AdSdkProvider.getInstance().getUuid();
    }

    public void getVerForNet() {
        AdSdkProvider.getInstance().getVerForNet();
    }

    public String getVerName() {
        return AdSdkProvider.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return AdSdkProvider.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int openid) {
        AdSdkProvider.getInstance().getWeChatInfo(openid);
    }

    public String getWifiSSID() {
        return AdSdkProvider.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return AdSdkProvider.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return AdSdkProvider.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        AdSdkProvider.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCard) {
        return AdSdkProvider.getInstance().identityCardVerification(idCard);
    }

    /**
     * Order matters here: the launcher and the provider receive this activity first, and the
     * provider is added as a Lifecycle observer before onCreate calls gameLifecycle.onCreate, so
     * it sees that event.
     */
    public void init() {
        ActivityLauncher.getInstance().setActivity(this);
        gameManager = AdSdkProvider.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int appid) {
        AdSdkProvider.getInstance().initGameConfig(appid);
    }

    public void inviteADReport(int adType) {
        AdSdkProvider.getInstance().inviteADReport(adType);
    }

    public void inviteBindWX(String code, String openID, String inviteCode, String checkSign) {
        AdSdkProvider.getInstance().inviteBindWX(code, openID, inviteCode, checkSign);
    }

    public void inviteGetRankInfo() {
        AdSdkProvider.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AdSdkProvider.getInstance().inviteLogin();
    }

    public void invitePassReport(int level) {
        AdSdkProvider.getInstance().invitePassReport(level);
    }

    public void inviteShare() {
        AdSdkProvider.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdSdkProvider.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float amount) {
        AdSdkProvider.getInstance().inviteWithDraw(type, amount);
    }

    public boolean isAdBeOpenInLevel(String pos, int level) {
        return AdSdkProvider.getInstance().isAdBeOpenInLevel(pos, level);
    }

    public boolean isAdReady(String name) {
        return AdSdkProvider.getInstance().isAdReady(name);
    }

    public boolean isAdTypeExist(String name) {
        return AdSdkProvider.getInstance().isAdTypeExist(name);
    }

    public boolean isBillingPointExist(String name) {
        return AdSdkProvider.getInstance().isBillingPointExist(name);
    }

    /**
     * Reads the gameManager field instead of getInstance(), so it needs init() to have run; after
     * init() both refer to the same singleton.
     */
    public boolean isExistModule(String module) {
        return gameManager.isExistModule(module);
    }

    public boolean isMoreGameBtn() {
        return AdSdkProvider.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return AdSdkProvider.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return AdSdkProvider.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return AdSdkProvider.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String data) {
        AdSdkProvider.getInstance().kafkaReport(type, data);
    }

    /**
     * The listener's val is dropped; code 0 carries only the boolean result.
     */
    public void login(int openid) {
        AdSdkProvider.getInstance().login(openid, new AdSdkProvider.ResultListener() {
            @Override
            public void onResult(boolean result, String val) {
                EventBus.getDefault().post(new ArgsHolder(0, result));
            }
        });
    }

    /**
     * Posts code 2, which event() sends down the same reply path as code 1.
     */
    public void loginAndGetUserInfo(int openid) {
        AdSdkProvider.getInstance().loginAndGetUserInfo(openid, new AdSdkProvider.ResultListener() {
            @Override
            public void onResult(boolean result, String val) {
                EventBus.getDefault().post(new ArgsHolder(2, result, val));
            }
        });
    }

    /**
     * Sends one of two fixed values chosen by result.
     */
    public void loginResultCallUnity(boolean result) {
        String callbackValue = "";
        if (result) {
            callbackValue = StringDecoder2.client(new byte[]{}, 31);
        } else {
            callbackValue = StringDecoder.name(new byte[]{}, 149);
        }
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 139), StringDecoder2.client(new byte[]{}, 173), callbackValue);
    }

    /**
     * Reached through code 21; the result text is logged and sent unchanged.
     */
    public void msgAdResultCall(String result) {
        Log.e(StringDecoder2.client(new byte[]{}, 117), StringDecoder.name(new byte[]{}, 217) + result);
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 18), StringDecoder.name(new byte[]{}, 207), result);
    }

    public String nativeGetConfigString() {
        return AdSdkProvider.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int amount) {
        AdSdkProvider.getInstance().netCashAwardCoins(amount);
    }

    public void netCashBindAL(String userInfo) {
        AdSdkProvider.getInstance().netCashBindAL(userInfo);
    }

    public void netCashBindWX(String code, String openID, String inviteCode, String checkSign) {
        AdSdkProvider.getInstance().netCashBindWX(code, openID, inviteCode, checkSign);
    }

    public void netCashCustomWithDraw(String withdrawNumber, float amount) {
        AdSdkProvider.getInstance().netCashCustomWithDraw(withdrawNumber, amount);
    }

    public void netCashEnterWallet() {
        AdSdkProvider.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdSdkProvider.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String withdrawNumber, String password, float amount) {
        AdSdkProvider.getInstance().netCashGetNewWithDraw(withdrawNumber, password, amount);
    }

    public void netCashGetPiggly() {
        AdSdkProvider.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdSdkProvider.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String type) {
        AdSdkProvider.getInstance().netCashGetRecordRequire(type);
    }

    public void netCashGetRequireWithDraw(String withdrawNumber, String password, int amount) {
        AdSdkProvider.getInstance().netCashGetRequireWithDraw(withdrawNumber, password, amount);
    }

    public void netCashGetUserInfo(String token, String openid) {
        AdSdkProvider.getInstance().netCashGetUserInfo(token, openid);
    }

    public void netCashGetWithDrawConfig() {
        AdSdkProvider.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * Fills the first provider argument with a fixed string; the three-argument overload further
     * down lets the caller supply it.
     */
    public void netCashLimitWithdraw(int withdrawType, float amount) {
        AdSdkProvider.getInstance().netCashLimitWithdraw(StringDecoder.name(new byte[]{}, 151), withdrawType, amount);
    }

    public void netCashLogin() {
        AdSdkProvider.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int number, String signature, int index) {
        AdSdkProvider.getInstance().netCashQuickAward(number, signature, index);
    }

    public void netCashWXLogin(String code, String openID, String inviteCode, String checkSign) {
        AdSdkProvider.getInstance().netCashWXLogin(code, openID, inviteCode, checkSign);
    }

    public void netCashWithDrawCoins(String password, int withdrawType, float amount) {
        AdSdkProvider.getInstance().netCashWithDrawCoins(password, withdrawType, amount);
    }

    /**
     * Fills the first argument with a fixed string, as netCashLimitWithdraw does; the
     * three-argument overload passes the caller's openid instead.
     */
    public void netCashWithdraw(int number, float amount) {
        AdSdkProvider.getInstance().netCashWithdraw(StringDecoder.name(new byte[]{}, 182), number, amount);
    }

    /**
     * All five values are final because the Runnable may use them after this method has returned.
     */
    public void notifyNotification(final int id, final String key, final long triggerTime, final int repeatTime, final HashMap<String, String> abc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().notifyNotification(id, key, triggerTime, repeatTime, abc);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super handles the result first; the helper then sees the same request code, result code
        // and data.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Reached through code 20; Unity gets isShow as true or false, a fixed separator, then posid.
     */
    public void onAdStart(boolean isShow, String posid) {
        String callbackVal = Boolean.toString(isShow) + StringDecoder2.client(new byte[]{}, 105) + posid;
        Log.e(StringDecoder2.client(new byte[]{}, 1), StringDecoder.name(new byte[]{}, 12) + callbackVal);
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 17), StringDecoder2.client(new byte[]{}, 210), callbackVal);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; the helper's onDetach
        // alone decides what the back key does.
        gameLifecycle.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The overlay and the panel are static fields in OverlayManager and may be null when not
        // shown; each non-null one is notified of the change after super.
        OverlayView overlayView = OverlayManager.overlayView;
        if (overlayView != null) {
            overlayView.onConfigurationChanged();
        }
        FloatingPanel floatingPanel = OverlayManager.floatingPanel;
        if (floatingPanel != null) {
            floatingPanel.onConfigurationChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation from AdSdkConfig is requested before super.onCreate. Any exception while
        // reading it is swallowed, and then no orientation is requested.
        try {
            setRequestedOrientation(AdSdkConfig.getInstance().getOrientation());
        } catch (Exception e) {
        }
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate. Because event() is sticky, a pending ArgsHolder can
        // be delivered during register, before init() sets gameManager; the handlers it reaches
        // use UnityPlayer and AdSdkProvider statics rather than that field.
        EventBus.getDefault().register(this);
        // init() has to come before gameLifecycle.onCreate, so that the provider is already
        // observing, and before onResume and onPause, which read gameManager.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        // A config failure here is swallowed, so neither the hide of the update window nor the
        // force-update flag is applied. setForceUpdate is only ever called with true.
        try {
            if (AdSdkConfig.getInstance().isHideUpdateWin()) {
                hideUpdateWin();
            }
            boolean isForceUpdate = AdSdkConfig.getInstance().isForceUpdate();
            if (isForceUpdate) {
                AdSdkProvider.getInstance().setForceUpdate(isForceUpdate);
            }
        } catch (Exception e) {

        }

        // When the provider signals exit, the Unity player inherited from UnityPlayerActivity is
        // destroyed.
        AdSdkProvider.getInstance().setExitCallBack(new AdSdkProvider.ExitListener() {
            @Override
            public void onExit() {
                Logger2.debug(TAG, StringDecoder.name(new byte[]{}, 65));
                mUnityPlayer.destroy();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further EventBus deliveries to this instance before the helper is
        // told of the destroy.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the provider reports keys disabled, returning false leaves the key event
        // unconsumed, and the Unity handling in super is skipped.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so a press and its release are filtered alike while keys are
        // disabled.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the helper after super.
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled at once on pause, with 0 as the second argument. onResume restores
        // them from the stored isKey() value with 600 as the second argument.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code other than 1 is reported to Unity with tag 3 and returns without
        // calling super.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }

        // Below API level M, request 1 only reaches super, and Unity gets no message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1) {
                // flag becomes true if any permission was denied. An empty permissions array
                // leaves it false, which reports tag 0.
                boolean flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        flag = true;
                    }
                }
                // Tag 0 means every permission was granted. Tag 1 means a denial with no rationale
                // to show for the first permission, and tag 2 means a denial with a rationale to
                // show. Only permissions[0] is checked for the rationale, whichever permission was
                // denied.
                if (!flag) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);  // user clicked never again.
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            }
        }
        // super is still called for request 1 once Unity has been told.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isKey() supplies the state to restore, so a game that disabled keys does not get them
        // back just because the activity resumed.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Called directly so the helper updates ad visibility on every resume, even when no focus
        // callback arrives.
        onWindowFocusChanged(true);
        // Adds the tap view on the first resume; on later resumes test() returns at once.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Receives both real focus changes and the forced true from onResume.
        gameLifecycle.updateAdVisibility(hasFocus);

        Logger2.debug(TAG, StringDecoder2.client(new byte[]{}, 23));
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String version) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openActivityWeb(url, version);
            }
        });
    }

    /**
     * Single-argument form; the five-argument overload further down also passes size and position.
     */
    public void openAd(final String posid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openAd(posid);
            }
        });
    }


    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        AdSdkProvider.getInstance().openAuth();
    }

    /**
     * Called directly on the caller's thread, unlike openAd.
     */
    public void openAutoPos(final String params) {
        AdSdkProvider.getInstance().openAutoPos(params);
    }

    public void openClientCenter(String url, String pkg, boolean show) {
        AdSdkProvider.getInstance().openClientCenter(url, pkg, show);
    }

    public void openDB() {
        AdSdkProvider.getInstance().openDB();
    }

    public int openDeepLink(String url) {
        return AdSdkProvider.getInstance().openDeepLink(url);
    }

    public void openDialogWeb(final String url, final String version) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openDialogWeb(url, version);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        AdSdkProvider.getInstance().openIntegralActivity();
    }

    public void openMarket(final String version) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openMarket(version);
            }
        });
    }

    public void openMarketPlus(final String url, final String band) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openMarketPlus(url, band);
            }
        });
    }

    public void openMiniProgram(final String id, final String path) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openMiniProgram(id, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String url) {
        AdSdkProvider.getInstance().openNewIntegralActivity(url);
    }

    public void openNewIntegralActivityV3(String groupname) {
        AdSdkProvider.getInstance().openNewIntegralActivityV3(groupname);
    }

    public boolean openNotificationSettings() {
        return AdSdkProvider.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String url) {
        AdSdkProvider.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(String type) {
        AdSdkProvider.getInstance().openQuestionnaire(type);
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String url) {
        AdSdkProvider.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The listener parses val as JSON for two fields and posts code 22 even if parsing fails.
     * errCode is read first: if its key is missing both fields stay empty, and if only the second
     * key is missing errCode keeps its value and errMsg stays empty.
     */
    public void openWxCustomer(String folder, String tagExtra) {
        AdSdkProvider.getInstance().openWxCustomer(folder, tagExtra, new AdSdkProvider.ResultListener() {
            @Override
            public void onResult(boolean result, String val) {
                String errMsg = "";
                String errCode = "";
                try {
                    JSONObject json = new JSONObject(val);
                    errCode = json.getString(StringDecoder2.client(new byte[]{}, 240));
                    errMsg = json.getString(StringDecoder2.client(new byte[]{}, 173));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EventBus.getDefault().post(new ArgsHolder(22, errCode, errMsg));
            }
        });
    }

    /**
     * Joins errCode and errMsg with a fixed separator, writes the text through Logger2 and sends
     * it to Unity.
     */
    public void openWxCustomerResultCallUnity(String errCode, String errMsg) {
        StringBuilder callbackValue = 
        new StringBuilder().append(errCode).append(StringDecoder.name(new byte[]{}, 235)).append(errMsg);
        Logger2.write(StringDecoder2.client(new byte[]{}, 242), StringDecoder.name(new byte[]{}, 100) + callbackValue.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 128), StringDecoder.name(new byte[]{}, 73), callbackValue.toString());
    }

    // 第三个参数不传给SDK
    public void openYsAd(final String posId, final int width, final int top, final int height, final int align) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openYsAd(posId, width, height, align);
            }
        });
    }

    /**
     * The deep-link URL is the content of a bundled asset read through getAssetsFileData; the
     * provider's int result is returned unchanged.
     */
    public int openZfbDp() {
        String dpurl = this.getAssetsFileData(StringDecoder2.client(new byte[]{}, 172));
        return AdSdkProvider.getInstance().openDeepLink(dpurl);
    }

    /**
     * Payment results arrive later as ArgsHolder code 11 and go through PayResultCallUnity.
     */
    public void orderPay(final int shopid) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(shopid);
            }
        });
    }

    public void orderPayWithType(final int shopid, final int paytype, final int num, final String setInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPayWithType(shopid, paytype, num, setInfo);
            }
        });
    }

    public void pullLaunchAppList(String pkg) {
        AdSdkProvider.getInstance().pullLaunchAppList(pkg);
    }

    public void pvpAdReport(int type) {
        AdSdkProvider.getInstance().pvpAdReport(type);
    }

    public void pvpBindWX(String code, String openID, String checkSign) {
        AdSdkProvider.getInstance().pvpBindWX(code, openID, checkSign);
    }

    public void pvpGameStart(String info) {
        AdSdkProvider.getInstance().pvpGameStart(info);
    }

    public void pvpLogin(String code, String openID, String checkSign) {
        AdSdkProvider.getInstance().pvpLogin(code, openID, checkSign);
    }

    public void pvpReceiveAward(String info) {
        AdSdkProvider.getInstance().pvpReceiveAward(info);
    }

    public void pvpTicketReport(int type, int count) {
        AdSdkProvider.getInstance().pvpTicketReport(type, count);
    }

    public void pvpWithDraw(String info) {
        AdSdkProvider.getInstance().pvpWithDraw(info);
    }

    public void pvpWithDrawList(int type, int page) {
        AdSdkProvider.getInstance().pvpWithDrawList(type, page);
    }

    /**
     * Reached through code 27; the boolean is sent as its text form.
     */
    public void questionnaireUnity(boolean isSuccess) {
        Logger2.info(TAG, StringDecoder2.client(new byte[]{}, 32) + isSuccess);
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 52), StringDecoder.name(new byte[]{}, 89), isSuccess + "");
    }

    public boolean redeemEnable() {
        return AdSdkProvider.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        AdSdkProvider.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String testName) {
        AdSdkProvider.getInstance().reportAbTestAction(testName);
    }

    public void reportBalance(int amount, int source) {
        AdSdkProvider.getInstance().reportBalance(amount, source);
    }

    public void reportIntegral(String data) {
        AdSdkProvider.getInstance().reportIntegral(data);
    }

    public void reportUserData(String data) {
        AdSdkProvider.getInstance().reportUserData(data);
    }

    /**
     * Reached through code 23. Builds messageType#prefix#errorMessage, where prefix is one fixed
     * value when isSuccess is 0 and another for any other value. For ("x", 0, "e"), Unity gets x,
     * the zero prefix and e, joined by #.
     */
    public void reportUserDataCallUnity(String messageType, int isSuccess, String errorMessage) {
        Logger2.info(TAG, errorMessage);
        String prefixTemp = "";
        if (isSuccess == 0) {
            prefixTemp = StringDecoder2.client(new byte[]{}, 90);
        } else {
            prefixTemp = StringDecoder.name(new byte[]{}, 190);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 187), StringDecoder2.client(new byte[]{}, 62), messageType + "#" + prefixTemp + "#" + errorMessage);
    }

    public void reportUserGameInfo(String levels, String partyName, int partySkillLevel, String partySkill, String bagInfo, String rideInfo, int upgrade, int amount, String extraInfo) {
        AdSdkProvider.getInstance().reportUserGameInfo(levels, partyName, partySkillLevel, partySkill, bagInfo, rideInfo, upgrade, amount, extraInfo);
    }

    /**
     * Reached through code 17; info is passed unchanged.
     */
    public void requestApkUpdateCallUnity(String info) {
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 46), StringDecoder2.client(new byte[]{}, 80), info);
    }

    /**
     * Reached through code 14; status, gift name and gift number are joined by fixed separators in
     * that order.
     */
    public void requestCDKeyCallUnity(String status, String giftName, String giftNumber) {
        String callbackInfo = status + StringDecoder2.client(new byte[]{}, 23) + giftName + StringDecoder.name(new byte[]{}, 127) + giftNumber;
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 74), StringDecoder2.client(new byte[]{}, 63), callbackInfo);
    }

    /**
     * Reached through code 5. The message puts msg first, then status, then amount, each after a
     * fixed separator.
     */
    public void requestCashInfoCallUnity(int status, int amount, String msg) {
        String callbackValue = msg + StringDecoder2.client(new byte[]{}, 245) + status + StringDecoder.name(new byte[]{}, 194) + amount;
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 225), StringDecoder.name(new byte[]{}, 233), callbackValue);
    }

    /**
     * Reached through code 4; count is sent as text.
     */
    public void requestGameParamCallUnity(String str, int count) {
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 110), StringDecoder.name(new byte[]{}, 24), count + "");
    }

    /**
     * Reached through code 18; the message body is empty.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.debug(StringDecoder.name(new byte[]{}, 131), StringDecoder.name(new byte[]{}, 221));
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 92), StringDecoder2.client(new byte[]{}, 216), "");
    }

    /**
     * Reached through code 9; the message body is empty, as for code 18.
     */
    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 54), StringDecoder2.client(new byte[]{}, 47), "");
    }

    /**
     * Reached through code 12; status, type and info are joined by fixed separators.
     */
    public void requestHbGroupInfoCallUnity(int status, String type, String info) {
        String callbackValue = status + StringDecoder2.client(new byte[]{}, 22) + type + StringDecoder2.client(new byte[]{}, 169) + info;
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 235), StringDecoder.name(new byte[]{}, 172), callbackValue);
    }

    /**
     * Reached through code 6; status and data are joined by a fixed separator.
     */
    public void requestIntegralDataCallUnity(String status, String data) {
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 91), StringDecoder2.client(new byte[]{}, 24), status + StringDecoder.name(new byte[]{}, 73) + data);
    }

    /**
     * Reached through code 8; uses the same status, type, data layout as the other info replies,
     * with its own separators.
     */
    public void requestInviteInfoCallUnity(int status, String type, String data) {
        String callbackValue = status + StringDecoder2.client(new byte[]{}, 238) + type + StringDecoder2.client(new byte[]{}, 154) + data;
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 99), StringDecoder2.client(new byte[]{}, 181), callbackValue);
    }

    /**
     * Reached through code 7; status, type and data are joined by fixed separators.
     */
    public void requestNetCashInfoCallUnity(int status, String type, String data) {
        String callbackValue = status + StringDecoder.name(new byte[]{}, 247) + type + StringDecoder.name(new byte[]{}, 56) + data;
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 49), StringDecoder2.client(new byte[]{}, 171), callbackValue);
    }

    public void requestPermissions(String permissions) {
        AdSdkProvider.getInstance().requestPermissions(permissions);
    }

    /**
     * Reached through code 3; sends one of two fixed values chosen by result.
     */
    public void requestPushInfoCallUnity(boolean result) {
        String callbackValue = "";
        if (result) {
            callbackValue = StringDecoder.name(new byte[]{}, 196);
        } else {
            callbackValue = StringDecoder.name(new byte[]{}, 99);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 222), StringDecoder.name(new byte[]{}, 211), callbackValue);
    }

    /**
     * Reached through code 15; status, type and data are joined by fixed separators.
     */
    public void requestPvpInfoCallUnity(int status, String type, String data) {
        String callbackValue = status + StringDecoder2.client(new byte[]{}, 138) + type + StringDecoder2.client(new byte[]{}, 235) + data;
        UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 201), StringDecoder2.client(new byte[]{}, 185), callbackValue);
    }

    /**
     * Reached through code 13; status and data are joined by a fixed separator.
     */
    public void requestQuestionCallUnity(String status, String data) {
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 136), StringDecoder.name(new byte[]{}, 23), status + StringDecoder.name(new byte[]{}, 247) + data);
    }

    /**
     * Reached through code 16; status and data are joined by a fixed separator.
     */
    public void requestSurveyCallUnity(String status, String data) {
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 243), StringDecoder2.client(new byte[]{}, 214), status + StringDecoder.name(new byte[]{}, 124) + data);
    }

    public void requestXyxConfig(String param) {
        AdSdkProvider.getInstance().requestXyxConfig(param);
    }

    public void setALiYunUpData(String data) {
        AdSdkProvider.getInstance().setALiYunUpData(data);
    }

    public void setAccountId(String accountId) {
        AdSdkProvider.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean forceClose) {
        AdSdkProvider.getInstance().setAuthForceClose(forceClose);
    }

    public void setCommonParameter(String jsonStr) {
        AdSdkProvider.getInstance().setCommonParameter(jsonStr);
    }

    public void setConsumeOrderSwitch(boolean bOpen) {
        AdSdkProvider.getInstance().setConsumeOrderSwitch(bOpen);
    }

    public void setDebug(boolean debug) {
        AdSdkProvider.getInstance().setDebug(debug);
    }

    public void setDomainType(int type) {
        AdSdkProvider.getInstance().setDomainType(type);
    }


    public void setGameName(String gameName) {
        AdSdkProvider.getInstance().setGameName(gameName);
    }

    /**
     * Fills the provider's second argument with a fixed string; the two-argument overload lets
     * Unity pass it.
     */
    public void setGameSystemUrl(String host) {
        AdSdkProvider.getInstance().setGameSystemUrl(host, StringDecoder2.client(new byte[]{}, 43));
    }

    public void setHideAdFlag(int flag) {
        AdSdkProvider.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(boolean enable) {
        AdSdkProvider.getInstance().setKeyEnable(enable);
    }

    public void setLogFlag(boolean isOpen) {
        AdSdkProvider.getInstance().setLogFlag(isOpen);
    }

    public void setNodeInfo(String nodeInfo) {
        AdSdkProvider.getInstance().setNodeInfo(nodeInfo);
    }

    public void setPayWxFirst() {
        AdSdkProvider.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        AdSdkProvider.getInstance().setPayZfbFirst();
    }


    public void setSceneName(String scenename) {
        AdSdkProvider.getInstance().setSceneName(scenename);
    }

    public void setTjParameter(String params) {
        AdSdkProvider.getInstance().setTjParameter(params);
    }

    public void setTrackArtifact(String channel) {
        AdSdkProvider.getInstance().setTrackArtifact(channel);
    }

    /**
     * The Runnable captures the caller's map itself, not a copy, so changes made to it before the
     * Runnable runs are visible to the provider.
     */
    public void share(final HashMap<String, String> info) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().share(info);
            }
        });
    }

    public void shockPhone() {
        AdSdkProvider.getInstance().shockPhone();
    }

    public void shockPhoneTime(long milliSeconds) {
        AdSdkProvider.getInstance().shockPhoneTime(milliSeconds);
    }

    public void showMsgAD(String adlocalid, String dialogJsonData) {
        AdSdkProvider.getInstance().showMsgAD(adlocalid, dialogJsonData);
    }

    public void showPayFailDialog() {
        AdSdkProvider.getInstance().showPayFailDialog();
    }

    public void showToast(final String msg) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().showToast(msg);
            }
        });
    }

    /**
     * Uses the ActivityLauncher that init() gave this activity.
     */
    public void showYXDebugDialog() {
        ActivityLauncher.getInstance().launch();
    }
    
    public void startLevel(final String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().startLevel(level);
            }
        });
    }

    public void sumbitRankData(final String version, final int score, final int rankInfo, final int rankType, final int num) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().sumbitRankData(version, score, rankInfo, rankType, num);
            }
        });
    }

    /**
     * Adds a transparent view, 10dp wide and 60dp tall, at the top right, once per activity. Five
     * taps within 2000 ms, measured from the window's first tap, load a class named in
     * AdConfigHandler and call one of its methods with this activity.
     */
    public void test() {
        // the corner that counts taps is added once, on the first resume
        if (clickLayout != null) {
            return;
        }
        clickLayout = new FrameLayout(this);
        // The transparent background keeps the target invisible while it still receives clicks
        // over the game view.
        clickLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long cur = System.currentTimeMillis();
                // The window is measured from its first tap, not from the previous one. Taps at 0,
                // 400, 800, 1200 and 1600 ms reach 5 and fire; if the fifth came at 2100 ms, the
                // count would restart at 1 instead.
                long offset = cur - clickStartTime;
                if (offset < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters are reset before the reflective call, so a failure there
                        // still leaves a fresh window for the next attempt.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger2.debug(TAG, StringDecoder.name(new byte[]{}, 197));
                        // The class name is read from AdConfigHandler at tap time, so a changed
                        // config value applies without adding the view again.
                        String className = AdConfigHandler.getInstance().getValue(StringDecoder.name(new byte[]{}, 179));
                        Logger2.debug(TAG, StringDecoder2.client(new byte[]{}, 162) + className);
                        try {
                            // The class needs an accessible no-argument constructor. The method
                            // must be public and declared with exactly one Activity parameter,
                            // because getMethod matches parameter types exactly.
                            Class<?> cl = Class.forName(className);
                            Object instance = cl.newInstance();
                            Class[] argtypes = new Class[]{Activity.class};
                            Object[] args = new Object[]{UnityGameActivity.this};
                            String dialogName = AdConfigHandler.getInstance().getValueOr(StringDecoder2.client(new byte[]{}, 221), StringDecoder.name(new byte[]{}, 179));
                            // An empty configured method name falls back to a fixed default name.
                            if (TextUtils.isEmpty(dialogName)) {
                                dialogName = StringDecoder.name(new byte[]{}, 176);
                            }
                            cl.getMethod(dialogName, argtypes).invoke(instance, args);
                        } catch (Exception e) {
                            // Any reflective failure, including a missing class or a null class
                            // name, is only logged.
                            Logger2.debug(TAG, StringDecoder.name(new byte[]{}, 130) + e.toString());
                        }
                    }
                } else {
                    // Opening a window counts the current tap as the first of five.
                    clickTime = 1;
                    clickStartTime = cur;
                }
                Logger2.debug(TAG, StringDecoder.name(new byte[]{}, 121) + clickTime);
            }
        });
        // Sizes are converted from dp with DensityUtil, so the target keeps the same physical size
        // on screens of different density.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10), DensityUtil.dpToPx(this, 60));
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        // addContentView places the view over the existing content without replacing the Unity
        // view.
        this.addContentView(clickLayout, lp);
    }

    /**
     * Reached through code 26; number and order id are framed by fixed text and a separator before
     * being sent.
     */
    public void unshippedCallUnity(String number, String orderid) {
        Logger2.info(TAG, StringDecoder2.client(new byte[]{}, 237) + number + StringDecoder2.client(new byte[]{}, 252) + orderid);
        UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 228), StringDecoder.name(new byte[]{}, 97), StringDecoder.name(new byte[]{}, 169) + number + StringDecoder2.client(new byte[]{}, 57) + orderid);
    }

    public void updateADCfg() {
        AdSdkProvider.getInstance().updateADCfg();
    }

    public void updateOrderState(String data) {
        AdSdkProvider.getInstance().updateOrderState(data);
    }

    public void updateOrderStateV3(String data) {
        AdSdkProvider.getInstance().updateOrderStateV3(data);
    }

    public void useCDKey(String cdKey) {
        AdSdkProvider.getInstance().useCDKey(cdKey);
    }

    public String wordFilter(String text) {
        return AdSdkProvider.getInstance().wordFilter(text);
    }

    public void wordFilterUpdate() {
        AdSdkProvider.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean isClick, String info) {
        AdSdkProvider.getInstance().xyxAdClickExposure(isClick, info);
    }

    public void TJBonus(String item, int number, double price, int source) {
        AdSdkProvider.getInstance().bonus(item, number, price, source);
    }

    public void TJCustomEvent(String eventId, String value) {
        AdSdkProvider.getInstance().TJCustomEvent(eventId, value);
    }

    /**
     * Turns the JSON params into a String map, skipping empty keys. A reward of -1 sends a custom
     * event with that map, and any other value sends an event value. Null or empty params send
     * nothing, and a parse error is printed with nothing sent. For {"lv":"3"} and reward 5,
     * TJEventValue(id, {lv=3}, 5) is called.
     */
    public void TJEventValue(String id, String params, int reward) {
        try {
            if (!TextUtils.isEmpty(params)) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                JSONObject obj = new JSONObject(params);
                Iterator<?> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String val = obj.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        paramMap.put(key, val);
                    }
                }
                if (reward == -1) {
                    AdSdkProvider.getInstance().TJCustomEvent(id, paramMap);
                } else {
                    AdSdkProvider.getInstance().TJEventValue(id, paramMap, reward);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both amounts are parsed with Double.parseDouble, so "12.5" becomes 12.5. Text that is not a
     * number throws NumberFormatException back to the caller, and null throws as well.
     */
    public void TJPay(String payNum, String payType, int payExt) {
        AdSdkProvider.getInstance().TJPay(Double.parseDouble(payNum), Double.parseDouble(payType), payExt);
    }

    /**
     * Parses the two amounts as TJPay does; item and num pass through unchanged.
     */
    public void TJPayAndBuy(String payNum, String item, int num, String payType, int payExt) {
        AdSdkProvider.getInstance().TJPayAndBuy(Double.parseDouble(payNum), item, num, Double.parseDouble(payType), payExt);
    }

    /**
     * Login without expand: request kind 1001 with an empty expand, and typeExpand passed as a
     * string rather than a map.
     */
    public void gameSystemLogin(String openid, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, String typeExpand, String advId, String oaid, String accId) {
        AdSdkProvider.getInstance().gameSystemLogin(1001, "", openid, openidsign,
                accesstoken, sex, age, inviteid, freshuser, typeExpand, advId, oaid, accId);
    }

    public void gameSystemQuery(String expand, String openid, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, String typeExpand, String advId, String oaid, String accId) {
        AdSdkProvider.getInstance().gameSystemLogin(1002, expand, openid, openidsign,
                accesstoken, sex, age, inviteid, freshuser, typeExpand, advId, oaid, accId);
    }

    /**
     * String form of the 2001 report, with infoExpand passed as text instead of a map.
     */
    public void gameSystemReport(String expand, int eventType, int value, int num, String infoExpand,
                                 String advId, String oaid) {
        AdSdkProvider.getInstance().gameSystemReport(2001, expand, eventType, value, num,
                infoExpand, advId, oaid);
    }

    public void netCashGetRequireWithDraw(String withdrawNumber, String password, float amount) {
        AdSdkProvider.getInstance().netCashGetRequireWithDraw(withdrawNumber, password, amount);
    }

    public void netCashLimitWithdraw(String withdrawNumber, int withdrawType, float amount) {
        AdSdkProvider.getInstance().netCashLimitWithdraw(withdrawNumber, withdrawType, amount);
    }

    public void netCashWithdraw(String openid, int number, float amount) {
        AdSdkProvider.getInstance().netCashWithdraw(openid, number, amount);
    }

    public void openAd(final String posid, final int width, final int height, final int left, final int top) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openAd(posid, width, height, left, top);
            }
        });
    }

    public void openFeedback(final String extraInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openFeedback(extraInfo);
            }
        });
    }

    /**
     * The six-argument form goes to openYsAdLimitSize with maxSize; the five-argument form above
     * goes to openYsAd.
     */
    public void openYsAd(final String posId, final int width, final int height, final int top, final int left, final int maxSize) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openYsAdLimitSize(posId, width, height, top, left, maxSize);
            }
        });
    }

    public void orderPay(final int shopid, final int custNum) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(shopid, custNum);
            }
        });
    }

    public void setGameSystemUrl(String host, String isDebug) {
        AdSdkProvider.getInstance().setGameSystemUrl(host, isDebug);
    }

    public void share(String infos) {
        try {
            // The JSON is parsed on the caller's thread, and only the finished map is handed to
            // MainThreadRunner. A parse error is printed and nothing is shared.
            JSONObject json = new JSONObject(infos);
            Iterator<String> iter = json.keys();
            final HashMap<String, String> map = new HashMap<String, String>();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = json.getString(key);
                map.put(key, value);
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdSdkProvider.getInstance().share(map);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String id, HashMap<String, String> map) {
        AdSdkProvider.getInstance().TJCustomEvent(id, map);
    }

    public void gameSystemLogin(String openid, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, HashMap<String, String> typeExpand, String advId, String oaid, String accId) {
        AdSdkProvider.getInstance().gameSystemLogin(1001, "", openid, openidsign,
                accesstoken, sex, age, inviteid, freshuser, typeExpand, advId, oaid, accId);
    }

    /**
     * Query with only expand: every other argument is empty text or 0, with 1002 as the request
     * kind.
     */
    public void gameSystemQuery(String expand) {
        AdSdkProvider.getInstance().gameSystemLogin(1002, expand, "", "",
                "", 0, 0, 0, 0, "", "", "", "");
    }


    public void openFeedback(final String title, final String extraInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().openFeedback(title, extraInfo);
            }
        });
    }

    public void orderPay(final int shopid, final String extra) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(shopid, extra);
            }
        });
    }

    public void orderPay(final int shopid, final int customNum, final String body) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(shopid, customNum, body);
            }
        });
    }

    public void orderPay(final int shopid, final int payType, final int payExt, final String payClass) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(shopid, payType, payExt, payClass);
            }
        });
    }

    /**
     * The eight-argument form; the nine-argument overload below adds ext2 and names the third
     * value bizId.
     */
    public void orderPay(final int appid, final int payCode, final String itemName, final String chnType, final int payNum, final String orderId, final String currency, final String ext1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(appid, payCode, itemName, chnType, payNum, orderId, currency,
                        ext1);
            }
        });
    }

    public void orderPay(final int appId, final int payCode, final String bizId, final String chnType, final int payNum, final String orderId, final String currency, final String ext1, final String ext2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(appId, payCode, bizId, chnType, payNum, orderId, currency, ext1, ext2);
            }
        });
    }

    /**
     * The caller's map is handed to the Runnable as is.
     */
    public void orderPay(final HashMap<String, String> infos) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(infos);
            }
        });
    }

    public void orderPay(final int shopid, final HashMap<String, String> infos) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(shopid, infos);
            }
        });
    }

    /**
     * String form; the provider receives the text unchanged.
     */
    public void orderPay(final String info) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSdkProvider.getInstance().orderPay(info);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String info) {
        // Plain-string events are tested against three fixed markers in order, and only the first
        // match is handled. Empty strings, and strings matching none of the markers, are ignored.
        if (!TextUtils.isEmpty(info) && info.contains(StringDecoder.name(new byte[]{}, 197))) {
            // split takes a regular expression, and element 1 is the text between the first and
            // second separator matches, or to the end when there is only one.
            String result = info.split(StringDecoder.name(new byte[]{}, 131))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 189), StringDecoder.name(new byte[]{}, 6), result);
        } else if (!TextUtils.isEmpty(info) && info.contains(StringDecoder2.client(new byte[]{}, 108))) {
            String result = info.split(StringDecoder2.client(new byte[]{}, 75))[1];
            // For the second and third markers, a fixed prefix is put before the extracted text;
            // the first marker sends it bare.
            UnityPlayer.UnitySendMessage(StringDecoder2.client(new byte[]{}, 218), StringDecoder.name(new byte[]{}, 244), StringDecoder.name(new byte[]{}, 11) + result);
        } else if (!TextUtils.isEmpty(info) && info.contains(StringDecoder2.client(new byte[]{}, 143))) {
            String result = info.split(StringDecoder.name(new byte[]{}, 60))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.name(new byte[]{}, 155), StringDecoder2.client(new byte[]{}, 83), StringDecoder2.client(new byte[]{}, 200) + result);
        }
    }
}
