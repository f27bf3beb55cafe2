/*
 * Continues a payment interrupted by code -102 once the re-login started by PayResultListener
 * completes, reusing that listener's helper, activity, order and buy info. Success restarts
 * payment with retry off, and a login error closes the order as status 1.
 */
package com.app.pay;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 处理登录结果，登陆成功则继续支付
 */
public class PayRetryCallback implements MiSdkHelper.LoginCallback {

    public final PayResultListener listener;

    public PayRetryCallback(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final String userId) {
        //重新继续支付
        MiSdkHelper.startPayment(listener.helper, listener.activity, listener.payOrder, listener.buyInfo, false);
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // The fixed message replaces the login error code and text, which are not copied into the
        // order.
        listener.payOrder.setMessage(StringDecoder2.decode(new byte[]{}, 193));
        listener.payOrder.setStatus(1);
        listener.helper.exitGameTask(listener.payOrder);
    }
}
