package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

/**
 * Stand-in for the pay SDK's pay-channel fragment base. A channel fragment starts its payment in onPay, shows its
 * progress in {@code dialog}, asks the pay server for the result with queryResult and hands error codes back with
 * callbackErrorcode. The pay server is outside this code, so a query answers unpaid (cancelled).
 */
public abstract class BaseFragment extends Fragment {
    public static final int CODE_CANCEL = -18004;

    protected ProgressDialog dialog;
    private OnPayProcessListener listener;

    public abstract void onPay(String payType, String payInfo, String goodsName);

    public abstract void onQuery(String payType);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(getActivity());
    }

    public void setPayListener(OnPayProcessListener listener) {
        this.listener = listener;
    }

    public void queryResult(String payType, long delayMs, long intervalMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callbackErrorcode(CODE_CANCEL);
            }
        }, delayMs);
    }

    public void callbackErrorcode(int code) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
