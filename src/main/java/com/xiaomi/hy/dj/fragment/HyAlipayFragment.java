/*
 * Starts a payment on a worker thread by loading a payment client class by name through
 * reflection, building it with the host activity, and calling its two-argument method with
 * payInfo. The returned string is parsed into a PayResult, and its status selects one of three
 * outcomes, each posted to the UI thread. Two statuses update the dialog and call queryResult with
 * 4000L and 1000L, and any other status reports and returns LOCAL_NETWORK_ERROR_CODE. onQuery acts
 * on only one payType, for which it reports and returns code 169.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class HyAlipayFragment extends BaseFragment {
    public static final String TAG = null;

    public HyAlipayFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onPay(String payType, String payInfo, String goodsName) {
        Logger.e(Logger.DEF_TAG, StringDecoder2.client(new byte[]{}, 246)
                + payInfo + StringDecoder2.client(new byte[]{}, 113) + goodsName);

        // Runs on the thread started at the end of onPay, so each change to the dialog and each
        // callback inside is posted back through runOnUiThread.
        Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					String payResultString = "";
					Class<?> alipayClass = Class.forName(StringDecoder2.client(new byte[]{}, 115));
					Constructor<?> localConstructor = alipayClass.getConstructor(new Class[] { Activity.class });
					Object client = localConstructor.newInstance(new Object[] { getActivity() });
					Method localMethod = alipayClass.getMethod(StringDecoder2.client(new byte[]{}, 254), new Class[] { String.class, Boolean.TYPE });
					// The second argument is passed as true. The result is cast to String, so any
					// other return type throws ClassCastException and lands in the catch below.
					payResultString = (String) localMethod.invoke(client, new Object[] { payInfo, true });

					PayResult payResult = new PayResult(payResultString);
                    String status = payResult.getResultStatus();
                    Logger.d(Logger.DEF_TAG, StringDecoder.name(new byte[]{}, 24) + payResult.toString());
					// 返回码判断
					if (status.equals(StringDecoder.name(new byte[]{}, 79))) {

						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Logger.d(Logger.DEF_TAG, StringDecoder2.client(new byte[]{}, 76));
								dialog.setMessage(StringDecoder2.client(new byte[]{}, 167));
								// The first two branches both hand off to queryResult with the
								// same 4000L and 1000L; they differ only in the dialog message and
								// this extra log line.
								queryResult(payType, 4000L, 1000L);
							}
						});
					} else if (status.equals(StringDecoder.name(new byte[]{}, 44))) {

						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.setMessage(StringDecoder2.client(new byte[]{}, 150));
								queryResult(payType, 4000L, 1000L);
							}
						});
					} else {

						// Any status other than the two matched ones, including an empty one, is
						// treated as a failure. It is reported and then sent back through
						// callbackErrorcode.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ReporterUtils.getInstance().report(Constants.LOCAL_NETWORK_ERROR_CODE);
								callbackErrorcode(Constants.LOCAL_NETWORK_ERROR_CODE);
							}
						});
					}
				} catch (Exception e) {
					// Reflection failures such as a missing class, constructor or method, or an
					// exception from invoke, are only logged here; no callbackErrorcode is made on
					// this path.
					e.printStackTrace();
					Logger.e(StringDecoder.name(new byte[]{}, 2), StringDecoder2.client(new byte[]{}, 25));
				}
			}
		};
        //在子线程中执行支付逻辑
		Thread payThread = new Thread(payRunnable);
		payThread.start();
    }

	@Override
	public void onQuery(final String payType) {
		Logger.d(Logger.DEF_TAG, StringDecoder2.client(new byte[]{}, 43) + payType);
		// Any other payType is only logged on entry and produces no callback.
		if (payType.equals(StringDecoder2.client(new byte[]{}, 130))) {
			Logger.d(Logger.DEF_TAG, StringDecoder2.client(new byte[]{}, 146));
			ReporterUtils.getInstance().report(169);
			callbackErrorcode(169);
		}
	}
}
