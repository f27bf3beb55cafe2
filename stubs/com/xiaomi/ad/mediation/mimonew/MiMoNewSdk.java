/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    /** The SDK's failure code for an init without app id. */
    public static final int ERROR_NO_APP_ID = -1;

    private MiMoNewSdk() {
    }

    /** Answers once on the main thread: onFailed without app id or application, else onSuccess. */
    public static void init(final Application app, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (app == null || TextUtils.isEmpty(appId)) {
                    listener.onFailed(ERROR_NO_APP_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
