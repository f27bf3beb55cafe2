/*
 * Receives the payment SDK's result code for one order and turns it into a status on the PayOrder,
 * which is handed back through helper.exitGameTask. Code 0 sets status 0 and also reports the
 * order as confirmed, -18004 and -12 set status 2, and any other code sets status 1. Code -102 is
 * special: when retryOnTimeout is set, a fresh login starts and a PayRetryCallback holding this
 * listener resumes payment afterwards with retry turned off, so one chain retries at most once.
 */
package com.app.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;
import app.core.model.core.PayOrder;

/**
 * 支付结果处理
 */
public class PayResultListener implements OnPayProcessListener {

    public final MiSdkHelper helper;
    public final PayOrder payOrder;
    /**
     * True on the first attempt; the retry started from PayRetryCallback passes false, so a second
     * -102 falls through to the failure branch.
     */
    public final boolean retryOnTimeout;
    /**
     * Kept together with buyInfo so PayRetryCallback can reissue the same purchase on the same
     * activity.
     */
    public final Activity activity;
    public final MiBuyInfo buyInfo;

    public PayResultListener(MiSdkHelper helper, PayOrder payOrder, boolean retryOnTimeout, Activity activity, MiBuyInfo buyInfo) {
        this.helper = helper;
        this.payOrder = payOrder;
        this.retryOnTimeout = retryOnTimeout;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int resultCode) {
        // Logs the raw code before branching, so unknown codes are recorded as well.
        Logger2.write(StringDecoder2.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 91) + resultCode);
        switch (resultCode) {
            case 0:
                payOrder.setMessage(StringDecoder2.decode(new byte[]{}, 35));
                payOrder.setStatus(0);
                // Status and message are set before exitGameTask so the helper receives the final
                // state; the confirmation report follows the hand-off.
                helper.exitGameTask(payOrder);
                // 确认支付成功
                MiSdkHelper.reportPayOrder(helper, payOrder.getOrderId(), StringDecoder.decode(new byte[]{}, 165), true);
                break;
            // Both codes share status 2, kept apart from the generic failure status 1.
            case -18004:
            case -12:
                payOrder.setMessage(StringDecoder2.decode(new byte[]{}, 220));
                payOrder.setStatus(2);
                helper.exitGameTask(payOrder);
                break;
            case -102:
                // 重新登录后再试一次支付
                if(retryOnTimeout){
                    MiSdkHelper.startLogin(helper, activity, new PayRetryCallback(this));
                    // Leaves without calling exitGameTask, so the order stays open until
                    // PayRetryCallback finishes it.
                    break;
                }
                // already retried once: answered as a failure
            default:
                // Any unlisted code, for example 5, ends here with status 1.
                payOrder.setMessage(StringDecoder.decode(new byte[]{}, 85));
                payOrder.setStatus(1);
                helper.exitGameTask(payOrder);
                break;
        }
    }
}
