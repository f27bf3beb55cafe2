package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the game-centre SDK's sign-in and pay entry points. The real service is outside this code, so
 * no account is signed in and no payment goes through: login answers "not signed in" and pay answers
 * "cancelled" (unpaid), on the main thread, unless a test has set another outcome with {@link #setAccount}
 * or {@link #setPayResult}.
 */
public final class GameCenterPlatform {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL = -18004;
    public static final int CODE_LOGIN_FAILED = -102;

    private static final GameCenterPlatform INSTANCE = new GameCenterPlatform();

    private String account;
    private int payResult = CODE_CANCEL;

    public static GameCenterPlatform getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, final OnLoginProcessListener listener) {
        final String userId = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(userId != null ? CODE_OK : CODE_LOGIN_FAILED, userId);
            }
        });
    }

    public void pay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = payResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    /** For tests only: the account that is signed in (null: none). */
    public void setAccount(String userId) {
        account = userId;
    }

    /** For tests only: the code the next payments answer. */
    public void setPayResult(int code) {
        payResult = code;
    }
}
