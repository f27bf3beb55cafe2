package app.sdk.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.base.BaseTask;
import com.app.pay.MiSdkHelper;
import com.bellevan.SignupActivity;
import com.dalviren.pay.PayPlugin;
import com.device.util.DeviceInfo;
import com.evvalin.AdapterRegistry;
import com.gardadex.ConfigLoader;
import com.lanmerel.AgreementActivity;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.z.zfy.AnalyticsManager;
import com.zentetor.mhllx.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.ad.agent.AdConfig;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.core.agent.AdAgent;
import app.analytics.impl.ArgsHolder;
import app.analytics.impl.NotificationRecord;
import app.analytics.impl.module.info.NoticeManager;
import app.cache.sync.core.OrderCallback;
import app.cache.sync.core.PageInfo;
import app.cache.sync.core.Router;
import app.config.loader.MainThreadRunner;
import app.config.store.UserConfig;
import app.core.model.core.PayOrder;
import app.core.store.version.DeviceUtils;
import app.core.store.version.HashUtils;
import app.core.ui.IdCardValidator;
import app.core.ui.MainActivity;
import app.core.util.dialog.ExitDialog;
import app.core.util.helper.AppUtils;
import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;
import app.sdk.sdk.ActivityTracker;
import app.sdk.impl.server.GameServer;
import app.sdk.base.config.loader.AdSdkConfig;
import app.sdk.lib.ui.update.dialog.DialogCallbacks;
import app.share.model.MessageLauncher;
import channel.ChannelResolver;
import device.identity.DeviceIdManager;
import sdk.platform.common.config.parser.ConfigParser;
import toast.ToastHelper;

/**
 * The game manager: one instance that the Unity host activity, the launcher and the lifecycle helper talk to.
 * Each call goes to the part of the app that does its job; answers go back to the game activity as EventBus
 * events ({@link ArgsHolder} codes) or through the listener the call hands in. Features served by the game's own
 * server go through {@link GameServer}.
 */
public class AdSdkProvider implements DefaultLifecycleObserver {
    static final String TAG = "AdSdkProvider";
    /** The status of a server answer that succeeded. */
    static final int OK = 0;
    /** The request code of permission requests the game makes; the game activity answers it to the game. */
    static final int PERMISSION_REQUEST = 1;
    static final long SHOCK_MILLIS = 400;
    /** The status of an order that could not be paid (PayOrder: 0 paid, 1 failed, 2 cancelled). */
    static final int PAY_FAILED = 1;
    static final int PAY_FIRST_WX = 1;
    static final int PAY_FIRST_ZFB = 2;

    private static volatile AdSdkProvider instance;

    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private ExitListener exitListener;
    private volatile boolean keyEnable = true;
    private int keyGeneration;
    private int hideAdFlag;
    private String sceneName = "";
    private String nodeInfo = "";
    private String trackChannel = "";
    private volatile List<String> filterWords = new ArrayList<>();
    private boolean debug;
    private int domainType;
    private String gameSystemUrl = "";
    private String gameName = "";
    private MiSdkHelper miSdk;
    private final Map<String, Integer> orderCodes = new ConcurrentHashMap<>();
    private volatile String userId;
    private volatile boolean certified;
    private int payFirst;
    private boolean consumeOrderSwitch;
    private AdAgent adAgent;
    private final Map<String, AdItem> ads = new ConcurrentHashMap<>();
    private volatile String xyxConfig = "";

    public interface ResultListener {
        void onResult(boolean result, String val);
    }

    public interface ExitListener {
        void onExit();
    }

    public static AdSdkProvider getInstance() {
        if (instance == null) {
            synchronized (AdSdkProvider.class) {
                if (instance == null) {
                    instance = new AdSdkProvider();
                }
            }
        }
        return instance;
    }

    // ---- the game activity, its lifecycle and launch data ----

    public void initContext(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The game activity once bound, else the Application. */
    Context getContext() {
        Activity current = activity.get();
        return current != null ? current : AppContext.getInstance().getApplication();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (adAgent != null) {
            adAgent.onDestroy();
            adAgent = null;
        }
        if (activity.get() == owner) {
            activity = new WeakReference<>(null);
        }
    }

    /** Keeps the launch and deep-link parameters for the game, which reads them with {@link #getLaunchOption()}. */
    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public synchronized String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public void setExitCallBack(ExitListener listener) {
        exitListener = listener;
    }

    public void setForceUpdate(boolean forceUpdate) {
        AdSdkConfig.getInstance().setForceUpdate(forceUpdate);
    }

    public void hideUpdateWin() {
        AdSdkConfig.getInstance().setHideUpdateWin(true);
    }

    /** Keys go to the game unless disabled; a delayed change is dropped when another change comes first. */
    public void setKeyEnable(final boolean enable, long delay) {
        final int generation;
        synchronized (this) {
            generation = ++keyGeneration;
        }
        if (delay <= 0) {
            keyEnable = enable;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AdSdkProvider.this) {
                    if (generation == keyGeneration) {
                        keyEnable = enable;
                    }
                }
            }
        }, delay);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** The game's own last choice, which the host applies again each time the game is back in front. */
    private volatile boolean gameKeyEnable = true;

    /** The game turns its keys on or off. */
    public void setKeyEnable(boolean enable) {
        gameKeyEnable = enable;
        setKeyEnable(enable, 0);
    }

    /** Whether the keys go to the game once it is back in front. */
    public boolean isKey() {
        return gameKeyEnable;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    // ---- money features: the game's own server (cash-out, integral, net cash, invite, red packets, CDKey, pvp) ----

    public void cashMoney(int type, String userId, String info, final float money, int source) {
        GameServer.request("cashMoney", new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(5, status, (int) money, body);
            }
        }, type, userId, info, money, source);
    }

    public void getIntegralData() {
        askServerForText(6, "getIntegralData");
    }

    public void openIntegralActivity() {
        askServerForText(6, "openIntegralActivity");
    }

    public void openNewIntegralActivityV3(String groupname) {
        askServerForText(6, "openNewIntegralActivityV3", groupname);
    }

    public void reportIntegral(String data) {
        askServerForText(6, "reportIntegral", data);
    }

    public void netCashAwardCoins(int amount) {
        askServer(7, "netCashAwardCoins", amount);
    }

    public void netCashBindAL(String userInfo) {
        askServer(7, "netCashBindAL", userInfo);
    }

    public void netCashBindWX(String code, String openID, String inviteCode, String checkSign) {
        askServer(7, "netCashBindWX", code, openID, inviteCode, checkSign);
    }

    public void netCashCustomWithDraw(String withdrawNumber, float amount) {
        askServer(7, "netCashCustomWithDraw", withdrawNumber, amount);
    }

    public void netCashEnterWallet() {
        askServer(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        askServer(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String withdrawNumber, String password, float amount) {
        askServer(7, "netCashGetNewWithDraw", withdrawNumber, password, amount);
    }

    public void netCashGetPiggly() {
        askServer(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        askServer(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String type) {
        askServer(7, "netCashGetRecordRequire", type);
    }

    public void netCashGetRequireWithDraw(String withdrawNumber, String password, float amount) {
        askServer(7, "netCashGetRequireWithDraw", withdrawNumber, password, amount);
    }

    public void netCashGetUserInfo(String token, String openid) {
        askServer(7, "netCashGetUserInfo", token, openid);
    }

    public void netCashGetWithDrawConfig() {
        askServer(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String withdrawNumber, int withdrawType, float amount) {
        askServer(7, "netCashLimitWithdraw", withdrawNumber, withdrawType, amount);
    }

    public void netCashLogin() {
        askServer(7, "netCashLogin");
    }

    public void netCashQuickAward(int number, String signature, int index) {
        askServer(7, "netCashQuickAward", number, signature, index);
    }

    public void netCashWithdraw(String openid, int number, float amount) {
        askServer(7, "netCashWithdraw", openid, number, amount);
    }

    public void netCashWithDrawCoins(String password, int withdrawType, float amount) {
        askServer(7, "netCashWithDrawCoins", password, withdrawType, amount);
    }

    public void netCashWXLogin(String code, String openID, String inviteCode, String checkSign) {
        askServer(7, "netCashWXLogin", code, openID, inviteCode, checkSign);
    }

    public void getInviteDevoteList(int type, int page) {
        askServer(8, "getInviteDevoteList", type, page);
    }

    public void getInviteDrawList(int type, int page) {
        askServer(8, "getInviteDrawList", type, page);
    }

    public void getInviteInfo() {
        askServer(8, "getInviteInfo");
    }

    public void inviteADReport(int adType) {
        askServer(8, "inviteADReport", adType);
    }

    public void inviteBindWX(String code, String openID, String inviteCode, String checkSign) {
        askServer(8, "inviteBindWX", code, openID, inviteCode, checkSign);
    }

    public void inviteGetRankInfo() {
        askServer(8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        askServer(8, "inviteLogin");
    }

    public void invitePassReport(int level) {
        askServer(8, "invitePassReport", level);
    }

    public void inviteShare() {
        askServer(8, "inviteShare");
    }

    public void inviteVisit() {
        askServer(8, "inviteVisit");
    }

    public void inviteWithDraw(int type, float amount) {
        askServer(8, "inviteWithDraw", type, amount);
    }

    public void getHbGroupMsg(int orderid, String localGroupId) {
        askServer(12, "getHbGroupMsg", orderid, localGroupId);
    }

    public void getChatList() {
        askServer(12, "getChatList");
    }

    public String getRedPacketSwitch() {
        String value = askServerNow("getRedPacketSwitch");
        return value != null ? value : "";
    }

    public boolean CDKeyIsSupport() {
        return askServerNow("CDKeyIsSupport") != null;
    }

    public boolean redeemEnable() {
        return askServerNow("redeemEnable") != null;
    }

    public void useCDKey(String cdKey) {
        askCdKey("useCDKey", cdKey);
    }

    public void getDhmInfo(String name) {
        askCdKey("getDhmInfo", name);
    }

    private static void askCdKey(String feature, String key) {
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(14, String.valueOf(status), body, "");
            }
        }, key);
    }

    public void pvpAdReport(int type) {
        askServer(15, "pvpAdReport", type);
    }

    public void pvpBindWX(String code, String openID, String checkSign) {
        askServer(15, "pvpBindWX", code, openID, checkSign);
    }

    public void pvpGameStart(String info) {
        askServer(15, "pvpGameStart", info);
    }

    public void pvpLogin(String code, String openID, String checkSign) {
        askServer(15, "pvpLogin", code, openID, checkSign);
    }

    public void pvpReceiveAward(String info) {
        askServer(15, "pvpReceiveAward", info);
    }

    public void pvpTicketReport(int type, int count) {
        askServer(15, "pvpTicketReport", type, count);
    }

    public void pvpWithDraw(String info) {
        askServer(15, "pvpWithDraw", info);
    }

    public void pvpWithDrawList(int type, int page) {
        askServer(15, "pvpWithDrawList", type, page);
    }

    // ---- analytics: the hub and its plug-ins; reports the game's server keeps ----

    private static AnalyticsManager hub() {
        return AnalyticsManager.getInstance();
    }

    public void bonus(double amount, int source) {
        hub().bonus(amount, source);
    }

    public void bonus(String item, int num, double price, int source) {
        hub().bonus(item, num, price, source);
    }

    public void buy(String item, int count, double price) {
        hub().buy(item, count, price);
    }

    public void use(String item, int count, double price) {
        hub().use(item, count, price);
    }

    public void TJChargeResult(String result) {
        hub().event(getContext(), "TJChargeResult", result);
    }

    public void TJCustomEvent(String eventId) {
        hub().event(getContext(), eventId);
    }

    public void TJCustomEvent(String eventId, String value) {
        hub().event(getContext(), eventId, value);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        hub().event(getContext(), eventId, map);
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
        hub().eventValue(getContext(), eventId, map, value);
    }

    public void TJPay(double payNum, double payType, int payExt) {
        hub().pay(payNum, payType, payExt);
    }

    public void TJPayAndBuy(double payNum, String item, int num, double payType, int payExt) {
        hub().pay(payNum, item, num, payType, payExt);
    }

    public void profileSignIn(String userId, String provider) {
        hub().profileSignIn(userId, provider);
    }

    public void profileSignOff() {
        hub().profileSignOff();
    }

    public void setAccountId(String accountId) {
        hub().setAccountId(accountId);
    }

    public void startLevel(String level) {
        hub().startLevel(level);
    }

    public void finishLevel(String level, String score) {
        hub().finishLevel(level, score);
    }

    public void failLevel(String level, String score) {
        hub().failLevel(level, score);
    }

    public void onPageStart(String pageName) {
        hub().onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        hub().onPageEnd(pageName);
    }

    /** The game's common parameters (a JSON object) go with every event of the plug-ins. */
    public void setCommonParameter(String jsonStr) {
        HashMap<String, Object> parameters = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                parameters.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Logger2.warn(TAG, "setCommonParameter: " + e);
            return;
        }
        hub().trackCommonParameter(parameters);
    }

    public void setTjParameter(String paramers) {
        hub().trackCustomParameter(paramers);
    }

    public void setSceneName(String scenename) {
        sceneName = scenename;
    }

    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void setTrackArtifact(String channel) {
        trackChannel = channel;
    }

    public void reportPayResult(String orderID, int defaultPayType, int payType, int amount) {
        send("reportPayResult", orderID, defaultPayType, payType, amount);
    }

    public void kafkaReport(int type, String data) {
        send("kafkaReport", type, data);
    }

    public void setALiYunUpData(String data) {
        send("setALiYunUpData", data);
    }

    public void reportAbTestAction(String testName) {
        send("reportAbTestAction", testName);
    }

    public void reportBalance(int amount, int source) {
        send("reportBalance", amount, source);
    }

    public void sumbitRankData(String version, int score, int rankInfo, int rankType, int num) {
        send("sumbitRankData", version, score, rankInfo, rankType, num);
    }

    public void reportUserGameInfo(String levels, String partyName, int partySkillLevel, String partySkill,
                                   String bagInfo, String rideInfo, int upgrade, int amount, String extraInfo) {
        send("reportUserGameInfo", levels, partyName, partySkillLevel, partySkill, bagInfo, rideInfo, upgrade,
                amount, extraInfo);
    }

    /**
     * A request to the game's server (its reporting back-end for reports) that the game awaits no answer to, tagged
     * with the scene, node and tracking channel the game set; when the game has not set them yet, it is asked for them.
     */
    private void send(String feature, Object... args) {
        if (sceneName.isEmpty()) {
            post(9);
        }
        if (nodeInfo.isEmpty()) {
            post(18);
        }
        Object[] tagged = Arrays.copyOf(args, args.length + 3);
        tagged[args.length] = sceneName;
        tagged[args.length + 1] = nodeInfo;
        tagged[args.length + 2] = trackChannel;
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                if (status != OK && debug) {
                    Logger2.debug(TAG, "not taken: " + body);
                }
            }
        }, tagged);
    }

    // ---- pages, web, other apps and system UI ----

    /** Opens a page of the game in the in-app web page. */
    private void openWeb(String url) {
        MessageLauncher.getLauncher().launchDetail(getContext(), url, "", "");
    }

    public void OpenWebGLGame(String urls) {
        openWeb(urls);
    }

    public void openActivityWeb(String url, String version) {
        openWeb(url);
    }

    public void openDialogWeb(String url, String version) {
        openWeb(url);
    }

    public void openInnerUrl(String url) {
        openWeb(url);
    }

    public void openUrl(String url) {
        openWeb(url);
    }

    public void openQuestionH5(String url) {
        openWeb(url);
    }

    public void openSurveyH5(String url) {
        openWeb(url);
    }

    public void openNewIntegralActivity(String url) {
        openWeb(url);
    }

    public void openClientCenter(String url, String pkg, boolean show) {
        openWeb(url);
    }

    /** A page whose address the game's server holds: opened once the server gives it. */
    private void openServerPage(String feature, Object... args) {
        String url = askServerNow(feature, args);
        if (!TextUtils.isEmpty(url)) {
            openWeb(url);
        }
    }

    public void openActivityPage() {
        openServerPage("openActivityPage");
    }

    public void openFeedback() {
        openServerPage("openFeedback");
    }

    public void openFeedback(String extraInfo) {
        openServerPage("openFeedback", extraInfo);
    }

    public void openFeedback(String title, String extraInfo) {
        openServerPage("openFeedback", title, extraInfo);
    }

    public void openMoreGame() {
        openServerPage("openMoreGame");
    }

    public void openRank() {
        openServerPage("openRank");
    }

    public void openDB() {
        openServerPage("openDB");
    }

    public void openActivityNotice() {
        showNotices("openActivityNotice");
    }

    public void getGameNoticeConfig() {
        showNotices("getGameNoticeConfig");
    }

    public void getLoginNoticeConfig() {
        showNotices("getLoginNoticeConfig");
    }

    /** The notices the game's server lists are shown as the notice dialogs. */
    private void showNotices(String feature) {
        String notices = askServerNow(feature);
        if (!TextUtils.isEmpty(notices)) {
            NoticeManager.getInstance().showNext(notices);
        }
    }

    public void openQuestionnaire(String type) {
        GameServer.request("openQuestionnaire", new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(27, status == OK);
            }
        }, type);
    }

    /** Opens a link in the app that handles it: 1 when one did, else 0. */
    public int openDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        return startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))) ? 1 : 0;
    }

    private boolean startActivity(Intent intent) {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "no app for " + intent + ": " + e);
            return false;
        }
    }

    /** This app's page in the app market. */
    private void openMarketPage() {
        Activity current = activity.get();
        if (current != null) {
            DeviceInfo.init(current);
            DeviceInfo.openAppMarket(current.getPackageName());
        }
    }

    public void openAppraise() {
        openMarketPage();
    }

    public void openMarket(String version) {
        openMarketPage();
    }

    public void downloadApp(String from) {
        openMarketPage();
    }

    public void openMarketPlus(String url, String band) {
        if (openDeepLink(url) == 0) {
            openMarketPage();
        }
    }

    /** Starts another installed app by its package name. */
    public void pullLaunchAppList(String pkg) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            startActivity(intent);
        }
    }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        return startActivity(intent);
    }

    /** The mini program and the customer service chat are in another app's SDK, which the app does not hold. */
    public void openMiniProgram(String id, String path) {
        Logger2.warn(TAG, "openMiniProgram: no SDK for it in the app");
    }

    public void openWxCustomer(String folder, String tagExtra, final ResultListener listener) {
        GameServer.request("openWxCustomer", new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                listener.onResult(status == OK, body);
            }
        }, folder, tagExtra);
    }

    /** Shares the game's link and text ({@code url}, {@code content}) through the share page. */
    public void share(HashMap<String, String> info) {
        MessageLauncher.getLauncher().postLaunch(getContext(), info.get("url"), info.get("content"));
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long milliSeconds) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliSeconds);
        }
    }

    public void showToast(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    /** Asks for the permissions in {@code permissions} (comma-separated); the answer reaches the game activity. */
    public void requestPermissions(String permissions) {
        Activity current = activity.get();
        if (current != null && !TextUtils.isEmpty(permissions) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            current.requestPermissions(permissions.split("\\s*,\\s*"), PERMISSION_REQUEST);
        }
    }

    public boolean grantedPermission(String permission) {
        return getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows notification {@code key} at {@code triggerTime} (ms epoch), again every {@code repeatTime} s if > 0. */
    public void notifyNotification(final int id, final String key, final long triggerTime, final int repeatTime,
                                   final HashMap<String, String> abc) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotification(id, key);
                if (repeatTime > 0) {
                    notifyNotification(id, key, System.currentTimeMillis() + repeatTime * 1000L, repeatTime, abc);
                }
            }
        }, Math.max(0, triggerTime - System.currentTimeMillis()));
    }

    private void showNotification(int id, String text) {
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(TAG, getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, TAG);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(getAppName())
                .setContentText(text).setAutoCancel(true).build());
    }

    public boolean isSupportExit() {
        return true;
    }

    /** The exit dialog of the game. */
    public void openExitGame() {
        Activity current = activity.get();
        if (current != null && !current.isFinishing()) {
            new ExitDialog(current, R.style.AppTheme_Dialog).show();
        }
    }

    /** Ends the game: the game activity lets the player go, then the app closes its tasks and exits. */
    public void applicationExit() {
        if (exitListener != null) {
            exitListener.onExit();
        }
        Activity current = activity.get();
        if (current != null) {
            AppUtils.exitApp(current);
        }
    }

    // ---- device and app facts ----

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        Activity current = activity.get();
        return current != null && DeviceUtils.hasNotch(current);
    }

    /** The part of the screen clear of the cutout, as "left top right bottom" in pixels ("" before the game starts). */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Activity current = activity.get();
        if (current == null) {
            return "";
        }
        Rect rect = DeviceUtils.getSafeInsets(current);
        return rect != null ? rect.flattenToString() : "";
    }

    public String getAndroidId() {
        return DeviceUtils.getAndroidId(getContext());
    }

    public String getImei() {
        return DeviceUtils.getDeviceId(getContext());
    }

    public String getImsi() {
        return DeviceUtils.getSubscriberId(getContext());
    }

    public String getIp() {
        InetAddress address = DeviceUtils.getLocalInetAddress();
        return address != null ? address.getHostAddress() : "";
    }

    public String getAppName() {
        return ActivityTracker.getInstance().getAppName();
    }

    public String getPkgName() {
        return getContext().getPackageName();
    }

    public String getVerName() {
        PackageInfo info = packageInfo(0);
        return info != null ? info.versionName : "";
    }

    /** The hex SHA-1 of the app's first signing certificate. */
    public String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            return HashUtils.bytesToHex(MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray()));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private PackageInfo packageInfo(int flags) {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The text of an asset file of the app ("" when there is none). */
    public String getAssetsFileData(String fileName) {
        try (InputStream in = getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.warn(TAG, "no asset " + fileName);
            return "";
        }
    }

    public String getChannel() {
        return ChannelResolver.getInstance().getChannel(getContext());
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    public String getWifiSSID() {
        return DeviceInfo.resolveWifiSsid();
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    /** The network in use: -1 none, 0 mobile, 1 Wi-Fi, 2 another kind. */
    public int getNetState() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return -1;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return 0;
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            default:
                return 2;
        }
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null ? manager.getDeviceConfigurationInfo().getGlEsVersion() : "";
    }

    public String getUuid() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        if (TextUtils.isEmpty(ids.deviceId)) {
            // the first need of the id in this run: resolved from the device's own sources, the same on each run
            ids.resolveDeviceId();
        }
        return ids.getDeviceId();
    }

    public String getOaid() {
        return OaidManager.getInstance().getOaid(getContext());
    }

    public String getAppid() {
        return ConfigLoader.getConfigValue("appid");
    }

    public String getAppKey() {
        return ConfigLoader.getConfigValue("appkey");
    }

    public String getPrjid() {
        return ConfigLoader.getConfigValue("prjid");
    }

    public String getLsn() {
        return ConfigLoader.getConfigValue("lsn");
    }

    public String getDnid() {
        return ConfigLoader.getConfigValue("dnid");
    }

    public String getBuyChannel() {
        return serverText("getBuyChannel");
    }

    public String getBuyUserId() {
        return serverText("getBuyUserId");
    }

    public String getCity() {
        return serverText("getCity");
    }

    // ---- config and switches: the app's config and the game's server ----

    public String getConfigValue(String name) {
        return ConfigLoader.getConfigValue(name);
    }

    public String getCustomSwitch(String secure) {
        return ConfigLoader.getConfigValue(secure);
    }

    public String getConfigVigameValue(String name) {
        return ConfigLoader.loadConfig(name);
    }

    public String getNativeData(String name) {
        return ConfigLoader.loadConfig(name);
    }

    public String nativeGetConfigString() {
        return ConfigLoader.loadDefaultConfig();
    }

    public String getHostUrl(String key, String defaultUrl) {
        String url = ConfigLoader.getConfigValue(key);
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }

    public boolean isExistModule(String module) {
        return !TextUtils.isEmpty(ConfigLoader.getConfigValue(module));
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLogFlag(boolean isOpen) {
        debug = isOpen;
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    public void setGameSystemUrl(String host, String isDebug) {
        gameSystemUrl = host;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean getAuditSwitch() {
        return Boolean.parseBoolean(askServerNow("getAuditSwitch"));
    }

    public boolean isMoreGameBtn() {
        return Boolean.parseBoolean(askServerNow("isMoreGameBtn"));
    }

    public boolean isSupportSocialAgent(int type) {
        return Boolean.parseBoolean(askServerNow("isSupportSocialAgent", type));
    }

    public int getButtonType(int actionId) {
        return toInt(askServerNow("getButtonType", actionId), 0);
    }

    public int getGiftCtrlFlagUse(int type) {
        return toInt(askServerNow("getGiftCtrlFlagUse", type), 0);
    }

    public int getQuestionResState() {
        return toInt(askServerNow("getQuestionResState"), 0);
    }

    public int getSurveyResState() {
        return toInt(askServerNow("getSurveyResState"), 0);
    }

    public int getMarketType() {
        return toInt(askServerNow("getMarketType"), 0);
    }

    public String getTasksActvitys() {
        return serverText("getTasksActvitys");
    }

    public String getUpdateInfo() {
        return serverText("getUpdateInfo");
    }

    public void getVerForNet() {
        final AdSdkConfig config = AdSdkConfig.getInstance();
        GameServer.request("getVerForNet", new GameServer.Callback() {
            @Override
            public void onResponse(int status, final String body) {
                if (!config.isHideUpdateWin() || config.isForceUpdate()) {
                    post(17, body);
                    if (status == OK) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                offerUpdate(body, config.isForceUpdate());
                            }
                        });
                    }
                }
            }
        }, config.isForceUpdate());
    }

    /**
     * Shows the update dialog when the server's answer names a version newer than this app's: {@code version} (a
     * version code), {@code url} and {@code type} (0 download, 1 app market, 2 web page).
     */
    private void offerUpdate(String answer, boolean forced) {
        Activity current = activity.get();
        JSONObject update;
        try {
            update = new JSONObject(answer);
        } catch (JSONException e) {
            Logger2.warn(TAG, "getVerForNet: " + e);
            return;
        }
        if (current != null && update.optLong("version")
                > app.core.store.version.api.tracking.AppVersion.getVersionCode(current)) {
            new DialogCallbacks(current, new DialogCallbacks.UpdateInfo(update.optInt("type"),
                    update.optString("url"), forced), forced).show();
        }
    }

    public void getQuestionWinConfig() {
        askServerForText(13, "getQuestionWinConfig");
    }

    public void getSurveyWinConfig() {
        askServerForText(16, "getSurveyWinConfig");
    }

    public void getSurveyVerForNet() {
        askServerForText(16, "getSurveyVerForNet");
    }

    public void getCashConfig() {
        askServer(7, "getCashConfig");
    }

    public void gameHolidays() {
        send("gameHolidays");
    }

    public void getBlackConfig(String version) {
        send("getBlackConfig", version);
    }

    public void getMailConfig(String version) {
        send("getMailConfig", version);
    }

    public void initGameConfig(int appid) {
        send("initGameConfig", appid);
    }

    /** The game's text with each word of the server's filter list masked. */
    public String wordFilter(String text) {
        String filtered = text;
        for (String word : filterWords) {
            filtered = filtered.replace(word, mask(word.length()));
        }
        return filtered;
    }

    /** Loads the filter list (one word a line) from the game's server. */
    public void wordFilterUpdate() {
        String words = askServerNow("wordFilterUpdate");
        if (words != null) {
            ArrayList<String> list = new ArrayList<>();
            for (String word : words.split("\\n")) {
                if (!word.trim().isEmpty()) {
                    list.add(word.trim());
                }
            }
            filterWords = list;
        }
    }

    private static String mask(int length) {
        char[] stars = new char[length];
        Arrays.fill(stars, '*');
        return new String(stars);
    }

    private static String serverText(String feature, Object... args) {
        String value = askServerNow(feature, args);
        return value != null ? value : "";
    }

    // ---- account, sign-in and real name: the game-centre SDK, the real-name form, the game's server ----

    private MiSdkHelper sdk() {
        synchronized (this) {
            if (miSdk == null) {
                miSdk = new MiSdkHelper(new MiSdkHelper.ResultListener() {
                    @Override
                    public void onPayResult(PayOrder order) {
                        Integer code = orderCodes.remove(order.getOrderId());
                        post(11, String.valueOf(order.getStatus()), code != null ? code : -1, order.getMessage(),
                                order.getOrderId());
                    }
                });
                // the pay types: the pay-method chooser and the two channels it offers
                Context context = getContext();
                new PayPlugin().isAvailable(context);
                new PayChannel(PAY_TYPE_WX).isAvailable(context);
                new PayChannel(PAY_TYPE_ZFB).isAvailable(context);
            }
            return miSdk;
        }
    }

    /** Signs the player in with the game-centre SDK; the listener gets the user id, or the error message. */
    public void login(int openid, final ResultListener listener) {
        Activity current = activity.get();
        if (current == null) {
            listener.onResult(false, "");
            return;
        }
        sdk().login(current, new MiSdkHelper.LoginCallback() {
            @Override
            public void onSuccess(String userId) {
                AdSdkProvider.this.userId = userId;
                listener.onResult(true, userId);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onResult(false, msg);
            }
        });
    }

    public void loginAndGetUserInfo(int openid, ResultListener listener) {
        login(openid, listener);
    }

    /** The signed-in player's id, or not signed in. */
    public void getUserInfo(int openid, ResultListener listener) {
        String current = userId;
        listener.onResult(current != null, current != null ? current : "");
    }

    public void getWeChatInfo(int openid) {
        Logger2.warn(TAG, "getWeChatInfo: no SDK for it in the app");
    }

    public void closeAccount() {
        userId = null;
        send("closeAccount");
    }

    /** Opens the real-name form; what the player registers there goes to the game as the real-name result. */
    public void openAuth() {
        MainActivity.resultCallback = new MainActivity.MessageCallback() {
            @Override
            public void onResult(String text) {
                certified = true;
                post(24, signUpResult());
            }
        };
        startActivity(new Intent(getContext(), SignupActivity.class));
    }

    /**
     * A passed sign-up as the game's reader of event 24 takes it: a JSON object with result 0 under the reader's
     * own keys (the key it tests and the key it reads). The form gives no age, so none is added.
     */
    static String signUpResult() {
        JSONObject result = new JSONObject();
        try {
            result.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.client(new byte[]{}, 192), 0);
            result.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.client(new byte[]{}, 107), 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    /** The real-name form has no close switch of its own: the request is logged. */
    public void setAuthForceClose(boolean forceClose) {
        Logger2.debug(TAG, "setAuthForceClose " + forceClose);
    }

    /** The real-name state: 1 once the player's name and ID number passed, else 0. */
    public int authState() {
        return certified ? 1 : 0;
    }

    /** The ID number check of the real-name forms. */
    public boolean identityCardVerification(String idCard) {
        return IdCardValidator.checkIdCard(idCard).equals(StringDecoder.release(new byte[]{}, 138));
    }

    /** Checks the ID number, then has the game's server verify name and number; the answer goes to the game. */
    public void certification(String name, String idCard) {
        if (!identityCardVerification(idCard)) {
            post(24, "");
            return;
        }
        GameServer.request("certification", new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                certified = status == OK;
                post(24, status == OK ? body : "");
            }
        }, name, idCard);
    }

    public void getAccountLevel() {
        GameServer.request("getAccountLevel", new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(28, status == OK ? body : String.valueOf(status));
            }
        });
    }

    public void getReportUserData() {
        askUserData("getReportUserData");
    }

    public void reportUserData(String data) {
        askUserData("reportUserData", data);
    }

    private static void askUserData(final String feature, Object... args) {
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(23, feature, status, body);
            }
        }, args);
    }

    public void getUserSysInfo(String json) {
        askGameSystem("getUserSysInfo", json);
    }

    public void gameSystemBind(String yxuid, String openid, String expand, String accesstoken, String tpyeexpand,
                               int status) {
        askGameSystem("gameSystemBind", yxuid, openid, expand, accesstoken, tpyeexpand, status);
    }

    public void gameSystemLogin(int type, String expand, String openid, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, HashMap<String, String> typeExpand, String advId,
                                String oaid, String accId) {
        askGameSystem("gameSystemLogin", type, expand, openid, openidsign, accesstoken, sex, age, inviteid, freshuser,
                typeExpand, advId, oaid, accId);
    }

    public void gameSystemLogin(int type, String expand, String openid, String openidsign, String accesstoken, int sex,
                                int age, int inviteid, int freshuser, String typeExpand, String advId, String oaid,
                                String accId) {
        askGameSystem("gameSystemLogin", type, expand, openid, openidsign, accesstoken, sex, age, inviteid, freshuser,
                typeExpand, advId, oaid, accId);
    }

    public void gameSystemReport(int type, String expand, int eventType, int value, int num,
                                 HashMap<String, String> infoExpand, String advId, String oaid) {
        askGameSystem("gameSystemReport", type, expand, eventType, value, num, infoExpand, advId, oaid);
    }

    public void gameSystemReport(int type, String expand, int eventType, int value, int num, String infoExpand,
                                 String advId, String oaid) {
        askGameSystem("gameSystemReport", type, expand, eventType, value, num, infoExpand, advId, oaid);
    }

    /** A request to the game system (the game's account server at the address the game set). */
    private void askGameSystem(String feature, Object... args) {
        Object[] addressed = Arrays.copyOf(args, args.length + 3);
        addressed[args.length] = gameSystemUrl;
        addressed[args.length + 1] = domainType;
        addressed[args.length + 2] = gameName;
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(4, body, status);
            }
        }, addressed);
    }

    // ---- payment and orders: the game-centre SDK (answers unpaid) and the game's order server ----

    public boolean isPayReady() {
        return activity.get() != null;
    }

    /** Pays {@code amount} (fen) for the shop item {@code code}; the result goes to the game as event 11. */
    private void pay(int code, int amount, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            orderId = UUID.randomUUID().toString().replace("-", "");
        }
        Activity current = activity.get();
        if (amount <= 0 || current == null) {
            post(11, String.valueOf(PAY_FAILED), code,
                    current == null ? "no game activity" : "no price for item " + code, orderId);
            return;
        }
        orderCodes.put(orderId, code);
        sdk().pay(current, new PayOrder(orderId, amount));
    }

    /** The price (fen) of a shop item, from the game's price list on its server (0 when it has none). */
    private static int price(int shopid) {
        return toInt(askServerNow("price", shopid), 0);
    }

    /** The pay types of the chooser's two channels, in the order of {@link #setPayWxFirst}/{@link #setPayZfbFirst}. */
    static final int PAY_TYPE_WX = 10;
    static final int PAY_TYPE_ZFB = 11;

    /** A channel of the pay-method chooser; on this build each one pays on the game-centre SDK. */
    static final class PayChannel extends BaseTask {
        private final int type;

        PayChannel(int type) {
            this.type = type;
        }

        @Override
        public String getUrl() {
            return "";
        }

        @Override
        public boolean isAvailable(Context context) {
            Router.channelType().register(this);
            markLoaded();
            return true;
        }

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public int getRequestCode() {
            return type;
        }

        @Override
        public void startRequest(Activity activity, PageInfo pageInfo) {
            getInstance().pay(pageInfo.getOffset(), pageInfo.getLevel(), pageInfo.getExtras().get("orderId"));
            onResponse(pageInfo);
        }
    }

    /**
     * Places an order on the pay channel of its type ({@link PayPlugin#TYPE_CODE}: the chooser, or the channel the
     * game put first); an order with no type, or one no channel serves, is paid on the game-centre SDK directly.
     * The order's other arguments go with it as extras.
     */
    private void order(int shopid, int amount, int payType, String headline, String body,
                       Map<String, String> extras) {
        sdk();
        if (payType == PayPlugin.TYPE_CODE && payFirst != 0) {
            payType = payFirst == PAY_FIRST_WX ? PAY_TYPE_WX : PAY_TYPE_ZFB;
        }
        BaseTask channel = Router.channelType().getTask(payType);
        Activity current = activity.get();
        if (channel == null || current == null) {
            pay(shopid, amount, extras.get("orderId"));
            return;
        }
        PageInfo order = new PageInfo();
        order.setOffset(shopid);
        order.setLevel(amount);
        order.setCount(payType);
        order.setSubtitle(headline);
        order.setHeadline(headline);
        order.setBody(body);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            order.putExtra(extra.getKey(), extra.getValue() != null ? extra.getValue() : "");
        }
        channel.startRequest(current, order);
    }

    /** An order's extras from names and values in turn. */
    private static HashMap<String, String> extras(Object... namesAndValues) {
        HashMap<String, String> extras = new HashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            extras.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
        }
        return extras;
    }

    public void orderPay(int shopid) {
        order(shopid, price(shopid), 0, "", "", extras());
    }

    public void orderPay(int shopid, int custNum) {
        order(shopid, price(shopid) * custNum, 0, "", "", extras("custNum", custNum));
    }

    public void orderPay(int shopid, String extra) {
        order(shopid, price(shopid), 0, "", "", extras("extra", extra));
    }

    public void orderPay(int shopid, int customNum, String body) {
        order(shopid, price(shopid) * customNum, 0, "", body, extras("customNum", customNum));
    }

    public void orderPay(int shopid, int payType, int payExt, String payClass) {
        order(shopid, price(shopid), payType, "", "", extras("payExt", payExt, "payClass", payClass));
    }

    public void orderPayWithType(int shopid, int paytype, int num, String setInfo) {
        order(shopid, price(shopid) * num, paytype, "", "", extras("num", num, "setInfo", setInfo));
    }

    public void orderPay(int appid, int payCode, String itemName, String chnType, int payNum, String orderId,
                         String currency, String ext1) {
        order(payCode, payNum, toInt(chnType, 0), itemName, "",
                extras("appid", appid, "orderId", orderId, "currency", currency, "ext1", ext1));
    }

    public void orderPay(int appId, int payCode, String bizId, String chnType, int payNum, String orderId,
                         String currency, String ext1, String ext2) {
        order(payCode, payNum, toInt(chnType, 0), bizId, "",
                extras("appId", appId, "orderId", orderId, "currency", currency, "ext1", ext1, "ext2", ext2));
    }

    /** An order given by its fields {@code payCode}, {@code payNum}, {@code orderId} and {@code payType}. */
    public void orderPay(HashMap<String, String> infos) {
        order(toInt(infos.get("payCode"), -1), toInt(infos.get("payNum"), 0), toInt(infos.get("payType"), 0), "", "",
                infos);
    }

    public void orderPay(int shopid, HashMap<String, String> infos) {
        order(shopid, price(shopid), toInt(infos.get("payType"), 0), "", "", infos);
    }

    /** An order given as a JSON object with the fields of {@link #orderPay(HashMap)}. */
    public void orderPay(String info) {
        HashMap<String, String> infos = new HashMap<>();
        try {
            JSONObject json = new JSONObject(info);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                infos.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            Logger2.warn(TAG, "orderPay: " + e);
        }
        orderPay(infos);
    }

    public void setPayWxFirst() {
        payFirst = PAY_FIRST_WX;
    }

    public void setPayZfbFirst() {
        payFirst = PAY_FIRST_ZFB;
    }

    public int getDefaultPayType() {
        return payFirst;
    }

    public void showPayFailDialog() {
        new OrderCallback().reportAndShow(getContext().getString(R.string.pay_failed));
    }

    public int getChargeStatus() {
        return toInt(askServerNow("getChargeStatus"), 0);
    }

    public boolean isBillingPointExist(String name) {
        return askServerNow("isBillingPointExist", name) != null;
    }

    public String getDefaultFeeInfo() {
        return serverText("getDefaultFeeInfo");
    }

    public String getDefaultFeeItem(int id) {
        return serverText("getDefaultFeeItem", id);
    }

    public String getFeeInfoByType(int type) {
        return serverText("getFeeInfoByType", type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return serverText("getFeeItemByTypeAndId", type, id);
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean bOpen) {
        consumeOrderSwitch = bOpen;
    }

    /** Marks a delivered order as consumed on the order server; "" when the server did not take it. */
    public String consumePayOrder(String orderNum) {
        return consumeOrderSwitch ? serverText("consumePayOrder", orderNum) : "";
    }

    public void checkOrderId(String orderid) {
        askOrders("checkOrderId", orderid);
    }

    public void replenishmentPayOrder() {
        askOrders("replenishmentPayOrder");
    }

    public String getUnshippedOrderList() {
        return serverText("getUnshippedOrderList");
    }

    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                askOrders("getUnshippedOrderList");
            }
        }).start();
    }

    /** Orders paid but not delivered, from the order server: each goes to the game as event 26. */
    private static void askOrders(String feature, Object... args) {
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(26, String.valueOf(status), body);
            }
        }, args);
    }

    public void getLostOrderData() {
        askOrders("getLostOrderData");
    }

    public void getLostOrderDataV3() {
        askOrders("getLostOrderDataV3");
    }

    public void getOrderData(String name) {
        askOrders("getOrderData", name);
    }

    public void getOrderDataV3(String name) {
        askOrders("getOrderDataV3", name);
    }

    public void getProdouctData() {
        askOrders("getProdouctData");
    }

    public void getProdouctDataV3() {
        askOrders("getProdouctDataV3");
    }

    public void updateOrderState(String data) {
        send("updateOrderState", data);
    }

    public void updateOrderStateV3(String data) {
        send("updateOrderStateV3", data);
    }

    /** The app runs as an Android app; the code has no check for another system: 0. */
    public int getIsHarmonyOs() {
        return 0;
    }

    // ---- agreement pages ----

    public void openPrivacyPolicy() {
        Activity current = activity.get();
        if (current != null) {
            UserConfig.sharedInstance().openWebPage(current, 0);
        }
    }

    public void openUserAgreement() {
        startActivity(new Intent(getContext(), AgreementActivity.class));
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    /** The agreement's web page, when the agreement settings name one. */
    public void openUserAgreementByWeb() {
        String page = ConfigParser.getInstance().getExtraPage();
        if (!TextUtils.isEmpty(page)) {
            ConfigParser.getInstance().launch(getContext(), page);
        }
    }

    // ---- ads: the ad-source adapter of the ad chain, one ad record per position ----

    /** The ad-source adapter, made from the class the adapter registry lists, bound to the game activity. */
    private synchronized AdAgent adAgent() {
        if (adAgent == null) {
            for (Class<?> type : new AdapterRegistry().clzz) {
                if (AdAgent.class.isAssignableFrom(type)) {
                    try {
                        adAgent = (AdAgent) type.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("ad adapter " + type.getName(), e);
                    }
                    break;
                }
            }
            Activity current = activity.get();
            if (current != null) {
                adAgent.init(current);
            }
        }
        return adAgent;
    }

    /** The ad sources' config the game's server gave (updateADCfg): app id and each position's placement id. */
    AdConfig adConfig;

    /**
     * A new ad record for a position, replacing the position's last one; the position's name is its ad type. Its
     * placement id and app id come from the ad config; a holder registered as its controller tells the game what
     * becomes of it, on event {@code startCode} (20 for openAd, 21 for the message ad) and as ad events.
     */
    private AdItem ad(String posid, int startCode) {
        AdItem item = new AdItem();
        item.type = posid;
        item.tag = posid;
        item.adId = nextAdId++;
        if (adConfig != null) {
            item.slotId = adConfig.getValue(posid);
            item.sdkKey = adConfig.getPrimaryKey();
        }
        AdItem old = ads.put(posid, item);
        if (old != null) {
            // the position's last ad is not heard any more
            app.ad.agent.AdEventDispatcher.AdController last = app.ad.agent.AdEventDispatcher.getManager().findLoader(old);
            if (last instanceof app.ad.agent.AdHolder) {
                ((app.ad.agent.AdHolder) last).finish();
            }
            app.ad.agent.AdEventDispatcher.getManager().unregisterLoader(old);
        }
        app.ad.agent.AdHolder holder = new app.ad.agent.AdHolder();
        holder.tag = posid;
        holder.listener = new AdReplies(posid, item, startCode);
        holder.attach(item);
        app.ad.agent.AdHolderRegistry.instance().holders.add(holder);
        app.ad.agent.AdEventDispatcher.getManager().controllersById.put(item.getAdId(), holder);
        return item;
    }

    private int nextAdId;

    /** Loads and opens a record's ad in the ad layers over the game; the SDK init starts first when it has not. */
    private void open(AdItem item) {
        if (adConfig != null && !ActivityTracker.getInstance().isInitialized()) {
            adAgent().loadAdSource(adConfig);
        }
        adAgent().loadAD(item);
        adAgent().openAD(item, AdContainerManager.getInstance());
    }

    /**
     * Loads and opens the position's ad, on the main thread; the game hears when it shows or fails, its clicks,
     * and its result when it closes.
     */
    public void openAd(final String posid) {
        openAd(posid, null, null);
    }

    /** Opens the position's ad with its geometry (px) put where the native-ad views read it. */
    public void openAd(String posid, int width, int height, int left, int top) {
        openAd(posid, geometry(width, height, left, top), null);
    }

    /** Geometry (px) under the keys that the banner, floating and image native-ad views read. */
    private static Map<String, String> geometry(int width, int height, int left, int top) {
        Map<String, String> geometry = new HashMap<>();
        // BannerAdView
        geometry.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(width));
        geometry.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(height));
        geometry.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 229), String.valueOf(left));
        geometry.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 120), String.valueOf(top));
        // FloatNativeAdView
        geometry.put(app.Strings.Strings.Decoder.Cipher2.StringCipher.decode(new byte[]{}, 87), String.valueOf(left));
        geometry.put(app.Strings.Strings.Decoder.Cipher2.StringCodec.decode(new byte[]{}, 245), String.valueOf(top));
        geometry.put(app.Strings.Strings.Decoder.Cipher2.StringCipher.decode(new byte[]{}, 116), String.valueOf(width));
        geometry.put(app.Strings.Strings.Decoder.Cipher2.StringCipher.decode(new byte[]{}, 145), String.valueOf(height));
        // NativeImageAdView
        geometry.put(StringDecoder.decode(new byte[]{}, 158), String.valueOf(width));
        geometry.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(left));
        geometry.put(StringDecoder.decode(new byte[]{}, 111), String.valueOf(top));
        return geometry;
    }

    private void openAd(final String posid, final Map<String, String> params, final String position) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdItem item = ad(posid, 20);
                if (params != null) {
                    item.params.putAll(params);
                }
                if (position != null) {
                    item.position = position;
                }
                open(item);
            }
        });
    }

    /**
     * A native ad of that width and height at the screen's edge (the game activity drops Unity's top);
     * {@code align} is the record's position, which the banner view reads.
     */
    public void openYsAd(String posId, int width, int height, int align) {
        openAd(posId, geometry(width, height, 0, 0), String.valueOf(align));
    }

    /** A native ad at (left, top), its width no more than {@code maxSize} when that is given. */
    public void openYsAdLimitSize(String posId, int width, int height, int top, int left, int maxSize) {
        openAd(posId, geometry(maxSize > 0 ? Math.min(width, maxSize) : width, height, left, top), null);
    }

    /** Opens the ad that the params (JSON: posid, and optionally width, height, left, top in px) name. */
    public void openAutoPos(String params) {
        try {
            JSONObject json = new JSONObject(params);
            String posid = json.getString("posid");
            if (json.has("width")) {
                openAd(posid, json.getInt("width"), json.getInt("height"), json.optInt("left"), json.optInt("top"));
            } else {
                openAd(posid);
            }
        } catch (JSONException e) {
            Logger2.warn(TAG, "openAutoPos " + params + ": " + e.getMessage());
            post(20, false, params);
        }
    }

    /** Closes the position's ad; the game hears its result unless the ad has told it already. */
    public void closeAd(final String posid) {
        final AdItem item = ads.get(posid);
        if (item == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adAgent().closeAD(item);
                app.ad.agent.AdEventDispatcher.getManager().dispatchClosed(item);
            }
        });
    }

    public void closeAutoPos(String posid) {
        closeAd(posid);
    }

    /** A message ad built from the dialog JSON, which its banner view reads from the record. */
    public void showMsgAD(final String adlocalid, final String dialogJsonData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdItem item = ad(adlocalid, 21);
                item.params.put(StringDecoder.decode(new byte[]{}, 110), dialogJsonData);
                open(item);
            }
        });
    }

    public void closeMSGAD(String adlocalid) {
        closeAd(adlocalid);
    }

    /** What becomes of an opened ad, told to the game. */
    private final class AdReplies implements app.ad.agent.AdHolder.Listener {
        private final String posid;
        private final AdItem item;
        private final int startCode;

        AdReplies(String posid, AdItem item, int startCode) {
            this.posid = posid;
            this.item = item;
            this.startCode = startCode;
        }

        private void started(boolean shown) {
            if (startCode == 20) {
                post(20, shown, posid);
            } else {
                post(startCode, String.valueOf(shown));
            }
        }

        /** The result (priority 3): status 0 when the ad gave what it was for (a reward, a video watched). */
        private void result(int status) {
            post(new NotificationRecord(posid, item.getType(), 3, status, adAgent().getName(),
                    item.errorMessage != null ? item.errorMessage : "", "", "", "", item.clicks));
        }

        @Override
        public void onShow() {
            started(true);
        }

        @Override
        public void onClick(app.ad.agent.AdEventInfo tracker) {
            post(new NotificationRecord(posid, item.getType(), 0, 0, adAgent().getName(), "", "", "", "",
                    item.clicks));
        }

        @Override
        public void onReward() {
            Logger2.info(TAG, "reward " + posid);
        }

        @Override
        public void onClose() {
            result(item.rewarded ? 0 : 1);
        }

        @Override
        public void onFailure(app.ad.agent.AdEventInfo tracker) {
            if (!item.shown) {
                started(false);
            }
            result(1);
        }

        /** The manager attaches the record itself; the holder's own load steps have nothing to tell. */
        @Override
        public void onLoaded() {
        }

        @Override
        public void adItem() {
        }

        @Override
        public void onLoadResult(boolean success) {
        }
    }

    public boolean isAdReady(String name) {
        AdItem item = ads.get(name);
        return item != null && item.ready;
    }

    public boolean isAdTypeExist(String name) {
        return ads.containsKey(name);
    }

    public String getAdPositionParam(String pos, String source) {
        AdItem item = ads.get(pos);
        String value = item != null ? item.params.get(source) : null;
        return value != null ? value : "";
    }

    /** The height on screen (px) of the position's ad view, 0 while none shows. */
    public int getBannerHeight(String posid) {
        AdItem item = ads.get(posid);
        return item != null && item.getView() != null ? item.getView().getHeight() : 0;
    }

    /** The game's own exposure and click reports go to the ad-event statistics. */
    public void exposure(String expand, String pos) {
        AdItem.logEvent(expand, AdItem.Reporter.showReporter, pos);
    }

    public void xyxAdClickExposure(boolean isClick, String info) {
        AdItem.logEvent(info, isClick ? AdItem.Reporter.clickReporter : AdItem.Reporter.showReporter, "");
    }

    /** The ad sources' config from the game's server, kept for the ad records and handed to the adapter. */
    public void updateADCfg() {
        String text = askServerNow("updateADCfg");
        AdConfig config = new AdConfig();
        if (text != null && config.parseConfig(text)) {
            adConfig = config;
            adAgent().loadAdSource(config);
        }
    }

    public boolean isAdBeOpenInLevel(String pos, int level) {
        return Boolean.parseBoolean(askServerNow("isAdBeOpenInLevel", pos, level));
    }

    public int getVideoLimitOpenNum() {
        return toInt(askServerNow("getVideoLimitOpenNum"), 0);
    }

    public void requestXyxConfig(String param) {
        String config = askServerNow("requestXyxConfig", param);
        if (config != null) {
            xyxConfig = config;
        }
    }

    public String getXyxConfigString() {
        return xyxConfig;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (adAgent != null) {
            adAgent.onResume();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (adAgent != null) {
            adAgent.onPause();
        }
    }

    // ---- answers to the game ----

    static void post(int code, Object... args) {
        EventBus.getDefault().post(new ArgsHolder(code, args));
    }

    static void post(NotificationRecord record) {
        EventBus.getDefault().post(record);
    }

    /** A feature from the game's server; the answer goes to the game as event {@code code}: status, feature, body. */
    static void askServer(final int code, final String feature, Object... args) {
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(code, status, feature, body);
            }
        }, args);
    }

    /** Asks the game's server for a feature; its answer goes to the game as event {@code code} (status, body). */
    static void askServerForText(final int code, String feature, Object... args) {
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                post(code, String.valueOf(status), body);
            }
        }, args);
    }

    /** Asks the game's server for a value: its body when it answers, else null. */
    static String askServerNow(String feature, Object... args) {
        final String[] answer = new String[1];
        GameServer.request(feature, new GameServer.Callback() {
            @Override
            public void onResponse(int status, String body) {
                answer[0] = status == OK ? body : null;
            }
        }, args);
        return answer[0];
    }

    static int toInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
