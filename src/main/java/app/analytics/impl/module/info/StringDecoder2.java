package app.analytics.impl.module.info;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.mhllx.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.store.settings.ui.UiConfig;
import app.promo.dialog.AppContext;
import app.analytics.store.version.api.AdSdkConfig;
import app.core.store.version.api.events.AnalyticsSpi;
import app.config.loader.BackgroundExecutor;
import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.config.loader.MainThreadRunner;
import app.Strings.Strings.Decoder.Cipher2.StringCipher;
import app.Strings.Strings.Decoder.Cipher2.StringMask;

public class StringDecoder2 {
    public static String titleView = StringCipher.decode(new byte[]{}, 216);
    public static StringDecoder2 descView;
    public HashMap<String, ModuleInfo> reportAndShow = new HashMap<>();
    public boolean parsed;
    public Dialog release;
    public TextView contentView;
    public TextView messageView;
    public Button actionButton;
    public Object[] adItem;
    public Integer[] bindAndAnimate;
    public ModuleInfo pulseAnimator;
    public List<Integer> getLabel = new ArrayList<>();

    public static String getSdkTag() {
        return titleView;
    }

    public static void report(Context context, HashMap<String, String> map) {
        AnalyticsSpi analyticsSpi = AdSdkConfig.analyticsSpi;
        if (analyticsSpi != null) {
            analyticsSpi.track(context, StringMask.decode(new byte[]{}, 119), map);
        }
    }

    public static StringDecoder2 initAd() {
        if (descView == null) {
            descView = new StringDecoder2();
        }
        return descView;
    }

    public static Dialog getDialog(StringDecoder2 manager) {
        return manager.release;
    }

    public static ModuleInfo getItem(StringDecoder2 manager) {
        return manager.pulseAnimator;
    }

    public static void finish(StringDecoder2 manager) {
        manager.finishAll();
    }

    public Integer[] toIntegers(Object[] objects) {
        Integer[] integers = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            integers[i] = (Integer) objects[i];
        }
        return integers;
    }

    public boolean isValid(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                if (jsonObject.toString().contains(StringMask.decode(new byte[]{}, 173))) {
                    if (!reportAndShow.isEmpty()) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.write(titleView, StringCipher.decode(new byte[]{}, 106));
        }

        return false;
    }

    public final void applyLayoutType(String result) {
        if (!parsed) {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.toString().contains(StringMask.decode(new byte[]{-121, -24, -113, -26, -120, -58, -87, -35, -76, -41, -78}, 235))) {
                        JSONObject feedData = jsonObject.optJSONObject(StringMask.decode(new byte[]{}, 236));
                        JSONArray dataArray = feedData.optJSONArray(StringMask.decode(new byte[]{}, 89));
                        Logger2.info(titleView, StringCipher.decode(new byte[]{}, 230) + dataArray.length());
                        for (int i = 0; i < dataArray.length(); i++) {
                            ModuleInfo appStoreModel = new ModuleInfo();
                            JSONObject dataItemJO = dataArray.optJSONObject(i);
                            appStoreModel.setUrl(dataItemJO.optString(StringCipher.decode(new byte[]{}, 53), StringMask.decode(new byte[]{}, 34)));
                            appStoreModel.setName(dataItemJO.optString(StringCipher.decode(new byte[]{}, 5), ""));
                            appStoreModel.setPath(dataItemJO.optString(StringCipher.decode(new byte[]{}, 158), StringCipher.decode(new byte[]{}, 121)));
                            appStoreModel.setPageIndex(Integer.parseInt(dataItemJO.optString(StringMask.decode(new byte[]{}, 195), StringMask.decode(new byte[]{}, 191))));
                            int orderType = Integer.parseInt(dataItemJO.optString(StringMask.decode(new byte[]{}, 11), StringCipher.decode(new byte[]{}, 110)));
                            appStoreModel.setMaxRetries(orderType);
                            if (orderType == 1003) {
                                int orderNo = Integer.parseInt(dataItemJO.optString(StringCipher.decode(new byte[]{}, 47), StringMask.decode(new byte[]{}, 67)));
                                appStoreModel.setMinVersion(orderNo);
                            }
                            appStoreModel.setPageSize(Integer.parseInt(dataItemJO.optString(StringMask.decode(new byte[]{}, 12), StringMask.decode(new byte[]{}, 157))));
                            reportAndShow.put(dataItemJO.optString(StringMask.decode(new byte[]{}, 196), StringMask.decode(new byte[]{}, 58)), appStoreModel);
                            getLabel.add(Integer.parseInt(dataItemJO.optString(StringCipher.decode(new byte[]{}, 191), StringCipher.decode(new byte[]{}, 114))));
                        }
                        adItem = getLabel.toArray();
                        bindAndAnimate = toIntegers(adItem);
                        Logger2.info(titleView, StringMask.decode(new byte[]{}, 167) + adItem.length + StringMask.decode(new byte[]{}, 213) + bindAndAnimate.length);

                        // sort in descending order
                        for (int i = 0; i < bindAndAnimate.length; i++) {
                            for (int j = i + 1; j < bindAndAnimate.length; j++) {
                                if (bindAndAnimate[i] < bindAndAnimate[j]) {
                                    int temp = bindAndAnimate[i];
                                    bindAndAnimate[i] = bindAndAnimate[j];
                                    bindAndAnimate[j] = temp;
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            parsed = true;
        }

    }

    public final void finishAll() {
        Activity activity = AppContext.getInstance().getTopActivity();
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(StringMask.decode(new byte[]{}, 7));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = mActivityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    Logger2.info(titleView, StringCipher.decode(new byte[]{}, 155) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    public void loadAd(final String result) {
        if (release != null) {
            release.dismiss();
        }
        applyLayoutType(result);
        if (!isValid(result)) {
            return;
        }

        if (bindAndAnimate.length > 0) {
            getLabel = new ArrayList<>(Arrays.asList(bindAndAnimate));
            for (Map.Entry<String, ModuleInfo> entry : reportAndShow.entrySet()) {
                if (entry.getValue().getMaxRetries() == getLabel.get(0)) {
                    pulseAnimator = entry.getValue();
                }
            }
            Logger2.info(titleView, StringCipher.decode(new byte[]{}, 4) + getLabel);
            getLabel.remove(0);
            if (pulseAnimator != null) {
                reportAndShow.remove(pulseAnimator.getUrl());
            }
            bindAndAnimate = toIntegers((getLabel.toArray()));
            Logger2.info(titleView, StringCipher.decode(new byte[]{}, 10) + bindAndAnimate);

            if (pulseAnimator != null) {
                Logger2.info(titleView, StringMask.decode(new byte[]{}, 206) + pulseAnimator.getUrl() + StringCipher.decode(new byte[]{}, 46) + pulseAnimator.getPageSize());
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (getItem(StringDecoder2.this).getPageSize()) {
                            case 1001: {//只首次強制顯示
                                boolean isFirstShow = PrefsStore.getBoolean(getSdkTag(), StringCipher.decode(new byte[]{}, 121) + getItem(StringDecoder2.this).getUrl(), false);
                                if (!isFirstShow) {
                                    PrefsStore.putBoolean(getSdkTag(), StringCipher.decode(new byte[]{}, 200) + getItem(StringDecoder2.this).getUrl(), true);
                                    BackgroundExecutor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAd(StringDecoder2.this.getItem(StringDecoder2.this), result);
                                        }
                                    }, 1000);
                                } else {
                                    StringDecoder2.this.loadAd(result);
                                }
                                break;
                            }
                            case 1002: {//每天强制显示一次
                                int preDate = PrefsStore.getInt(getSdkTag(), StringMask.decode(new byte[]{}, 75) + getItem(StringDecoder2.this).getUrl(), -1);
                                Calendar c = Calendar.getInstance();
                                int curDate = c.get(Calendar.DAY_OF_YEAR);
                                if ((preDate == -1) || (preDate != curDate)) {
                                    PrefsStore.putInt(getSdkTag(), StringCipher.decode(new byte[]{}, 49) + getItem(StringDecoder2.this).getUrl(), curDate);
                                    Logger2.info(getSdkTag(), StringCipher.decode(new byte[]{}, 180) + PrefsStore.getInt(getSdkTag(), StringCipher.decode(new byte[]{}, 67), 0));
                                    BackgroundExecutor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAd(StringDecoder2.this.getItem(StringDecoder2.this), result);
                                        }
                                    }, 1000);
                                } else {
                                    StringDecoder2.this.loadAd(result);
                                }
                                break;
                            }
                            case 1003: {//累計顯示次數
                                int count = PrefsStore.getInt(getSdkTag(), StringCipher.decode(new byte[]{}, 74) + getItem(StringDecoder2.this).getUrl(), 0);
                                if (count < StringDecoder2.this.getItem(StringDecoder2.this).getPageIndex()) {
                                    PrefsStore.putInt(getSdkTag(), StringCipher.decode(new byte[]{}, 100) + StringDecoder2.this.getItem(StringDecoder2.this).getUrl(), count + 1);
                                    Logger2.info(getSdkTag(), StringMask.decode(new byte[]{}, 227) + PrefsStore.getInt(getSdkTag(), StringMask.decode(new byte[]{}, 105) + StringDecoder2.this.getItem(StringDecoder2.this).getUrl(), 0));
                                    BackgroundExecutor.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAd(StringDecoder2.this.getItem(StringDecoder2.this), result);
                                        }
                                    }, 1000);
                                } else {
                                    StringDecoder2.this.loadAd(result);
                                }
                                break;
                            }
                        }

                    }
                });

            }

        }
    }

    public void showAd(final ModuleInfo moduleInfo, final String result) {
        final Activity activity = AppContext.getInstance().getTopActivity();
        if (activity != null && Build.VERSION.SDK_INT >= 17) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            HashMap<String, String> item = new HashMap<>();
            item.put(StringCipher.decode(new byte[]{}, 241), moduleInfo.getUrl());
            item.put(StringMask.decode(new byte[]{}, 39), StringCipher.decode(new byte[]{}, 129));
            StringDecoder2.report(activity, item);
            UiConfig.getInstance().prepare(activity);
            release = new Dialog(activity, R.style.mbt);
            release.setCancelable(false);
            release.setCanceledOnTouchOutside(false);
            RelativeLayout dialogView;
            if (UiConfig.getInstance().getLayoutType() == 0) {
                dialogView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.qvu, null);
            } else {
                dialogView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dy7, null);
            }
            contentView = dialogView.findViewById(R.id.yts);
            messageView = dialogView.findViewById(R.id.soy);
            actionButton = dialogView.findViewById(R.id.l0r);
            contentView.setText(moduleInfo.getName());
            messageView.setText(moduleInfo.getDesc());
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (moduleInfo.getButtonType() == 1) {
                actionButton.setText(R.string.h36);
            } else if (moduleInfo.getButtonType() == 2) {
                actionButton.setText(R.string.ktv);
            }
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moduleInfo.getButtonType() == 1) {
                        finish(StringDecoder2.this);
                    } else if (moduleInfo.getButtonType() == 2) {
                        StringDecoder2.this.loadAd(result);
                    }
                    getDialog(StringDecoder2.this).cancel();
                }
            });
            release.setContentView(dialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout ll = dialogView.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll.setLayoutParams(params);

            release.show();
        }
    }

}
