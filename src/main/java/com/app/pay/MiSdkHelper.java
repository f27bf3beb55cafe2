package com.app.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.GameCenterPlatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.cache.sync.core.OrderCallback;
import app.core.model.core.PayOrder;
import app.sdk.base.util.common.Logger2;

/**
 * Pay and sign-in over the game-centre SDK: signs the player in, starts a payment whose result
 * {@link PayResultListener} handles (signing in again and retrying once when the SDK answers "not signed in"),
 * keeps the minors' spending limit and hands every finished order to the game.
 */
public class MiSdkHelper {
    public static final String TAG = "MiSdkHelper";
    /** The preferences file of the spending limit. */
    public static final String LIMIT_PREFS = "pay_limit";

    /** The result of a sign-in. */
    public interface LoginCallback {
        void onSuccess(String userId);

        void onError(int code, String msg);
    }

    /** Receives each finished order: status 0 paid, 1 failed, 2 cancelled. */
    public interface ResultListener {
        void onPayResult(PayOrder order);
    }

    private final ResultListener listener;
    private final OrderCallback limit = new OrderCallback();

    public MiSdkHelper(ResultListener listener) {
        this.listener = listener;
        limit.load(LIMIT_PREFS);
    }

    public void login(Activity activity, LoginCallback callback) {
        startLogin(this, activity, callback);
    }

    /** Pays an order unless the spending limit blocks it (the limit then tells the player why). */
    public void pay(Activity activity, PayOrder order) {
        if (limit.tryConsume(order.getAmount())) {
            order.setStatus(1);
            exitGameTask(order);
            return;
        }
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(order.getOrderId());
        buyInfo.setAmount(order.getAmount());
        startPayment(this, activity, order, buyInfo, true);
    }

    /** Hands a finished order to the game, after the spending limit has counted it. */
    public void exitGameTask(PayOrder order) {
        limit.onPayOrder(order);
        listener.onPayResult(order);
    }

    public static void startLogin(MiSdkHelper helper, Activity activity, final LoginCallback callback) {
        GameCenterPlatform.getInstance().login(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, String userId) {
                if (code == 0) {
                    callback.onSuccess(userId);
                } else {
                    callback.onError(code, String.valueOf(code));
                }
            }
        });
    }

    public static void startPayment(MiSdkHelper helper, Activity activity, PayOrder order, MiBuyInfo buyInfo,
                                    boolean retryOnLoginFail) {
        GameCenterPlatform.getInstance().pay(activity, buyInfo,
                new PayResultListener(helper, order, retryOnLoginFail, activity, buyInfo));
    }

    /** Confirms a paid order; the game's order server is not part of this code, so the confirmation is logged. */
    public static void reportPayOrder(MiSdkHelper helper, String orderId, String payType, boolean paid) {
        Logger2.info(TAG, "order " + orderId + " " + payType + " paid=" + paid);
    }
}
