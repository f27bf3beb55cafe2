/*
 * Shows a payment dialog that the user cannot cancel, links its two buttons to two separately
 * registered pay tasks, and reports each step as an analytics event built from the order data that
 * OrderManager holds. startRequest drives the flow: it builds the dialog with createPayDialog,
 * then lets prepareAltDialogPay (task 11, confirm button) and prepareDialogPay (task 10, cancel
 * button) attach to it if their task is loaded. With both tasks ready the dialog is shown; with
 * one ready the payment is handed to GameSdkBridge with that task's type and the dialog stays
 * hidden. The close control and the loaded check end the request through onResponse, with status 2
 * for a close and -2 when the plugin is not loaded.
 */
package com.dalviren.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.base.BaseTask;
import com.device.util.DeviceInfo;
import com.bridge2.GameSdkBridge;
import com.z.zfy.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.sdk.base.util.common.Logger2;
import app.config.loader.Prefs;
import app.promo.dialog.AppContext;
import app.cache.sync.core.MessageDialog;
import app.cache.sync.core.OrderManager;
import app.cache.sync.core.PageInfo;
import app.cache.sync.core.Router;

/**
 * 支付插件
 */
public class PayPlugin extends BaseTask {

    //请求类型
    public static final int TYPE_CODE = 13;
    public static final String DEFAULT_TAG = null;
    public static final int STYLE_ID = 2;

    /**
     * The address is computed by StringDecoder2.signSalt on every call rather than kept in a
     * field.
     */
    @Override
    public String getUrl() {
        return StringDecoder2.signSalt(new byte[]{}, 111);
    }

    /**
     * Loads the plugin once: later calls return true at once through isLoaded. If loadDefault
     * fails, the method returns false without registering or marking, so the next call tries the
     * load again.
     */
    @Override
    public boolean isAvailable(Context context) {
        //判断是否加载成功
        if (isLoaded()) return true;
        //加载默认插件
        if (!loadDefault(context)) {
            return false;
        }
        //注册到工作列表
        Router.channelType().register(this);
        markLoaded();
        //返回成功状态
        return true;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * 准备Dialog支付方式
     *
     * @param messageDialog 弹框对象
     * @param pageInfo      分页数据
     * @return 是否准备完成
     */
    public final boolean prepareDialogPay(final MessageDialog messageDialog, PageInfo pageInfo) {
        // Task type 10 is the one bound to the dialog's cancel button. If the router has no such
        // task or it is not loaded, the method returns false and leaves the dialog untouched, and
        // startRequest reads that as this payment way being unavailable.
        BaseTask payTask = Router.channelType().getTask(10);
        if (payTask != null && payTask.isLoaded()) {
            // When the pay task reports a result, the dialog is closed. The null check covers only
            // this callback, because the listener below is set on messageDialog directly.
            payTask.setCallback(new BaseTask.Callback() {
                @Override
                public void onResult(PageInfo response) {
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                }
            });
            //创建新的配置项
            HashMap<String, String> newMap = PageInfo.buildMap(pageInfo);
            // info is a new PageInfo made from the map of pageInfo. Page number 2 and count 10 are
            // set on info, not on the caller's pageInfo. The count equals the task type, so the
            // order placed below carries 10 under its count key.
            final PageInfo info = new PageInfo(newMap);
            info.setPageNumber(2);
            info.setCount(10);
            // The cancel button becomes this task's pay button. Each click places an order and
            // then reports an event if OrderManager holds temporary order data afterwards.
            messageDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送支付请求
                    Map map = new HashMap();
                    // Offset, level, count, headline and body are read from info, but the subtitle
                    // below is read from the original pageInfo.
                    Integer value2 = info.getOffset();
                    map.put(StringDecoder.decode(new byte[]{}, 146), value2);
                    Integer value3 = info.getLevel();
                    map.put(StringDecoder2.signSalt(new byte[]{}, 182), value3);

                    String value7 = pageInfo.getSubtitle();
                    map.put(StringDecoder2.signSalt(new byte[]{}, 145), value7);

                    Integer value5 = info.getCount();
                    map.put(StringDecoder.decode(new byte[]{}, 84), value5);
                    String value = info.getHeadline();
                    map.put(StringDecoder.decode(new byte[]{}, 213), value);
                    String value1 = info.getBody();
                    map.put(StringDecoder2.signSalt(new byte[]{}, 227), value1);

                    //获取扩展数据
                    HashMap extraMap = info.getExtras();
                    // Extras are put after the fixed fields, so an extra whose key matches one of
                    // them replaces it. For example, an extra under the same key as the count
                    // would replace the value 10 with its own.
                    if (extraMap != null && !extraMap.isEmpty()) {
                        Set<String> keys = extraMap.keySet();
                        for (String key : keys) {
                            Object value4 = extraMap.get(key);
                            map.put(key, value4);
                        }
                    }
                    //下订单
                    OrderManager.getInstance().orderPay(map);

                    //读取临时的订单数据
                    HashMap<String, String> orderMap = OrderManager.getInstance().getOrderTempInfo();
                    // The temporary info is read after orderPay. The event is skipped when that
                    // info is null or empty, so a click can place an order and still send no
                    // report.
                    if (orderMap != null && !orderMap.isEmpty()) {
                        HashMap map1 = new HashMap();
                        // The event map takes the app channel and platform id from DeviceInfo,
                        // copies five order fields under new keys, and adds the task type as the
                        // string "10".
                        String value6 = DeviceInfo.getAppChannel();
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 82), value6);
                        String value9 = DeviceInfo.getPlatformId();
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 235), value9);
                        Object value8 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 61));
                        map1.put(StringDecoder.decode(new byte[]{}, 19), value8);
                        Object value21 = orderMap.get(StringDecoder.decode(new byte[]{}, 56));
                        map1.put(StringDecoder.decode(new byte[]{}, 147), value21);
                        Object value22 = orderMap.get(StringDecoder.decode(new byte[]{}, 162));
                        map1.put(StringDecoder.decode(new byte[]{}, 64), value22);
                        Object value23 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 244));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 2), value23);
                        Object value24 = orderMap.get(StringDecoder.decode(new byte[]{}, 25));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 206), value24);
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 186), String.valueOf(10));
                        //合并数据
                        String extraValue2 = orderMap.get(StringDecoder.decode(new byte[]{}, 56));
                        // Extra fields stored in the order map as one string are parsed with
                        // Prefs.parseMap and merged last, so they replace earlier entries with the
                        // same key. A missing or empty string skips the merge.
                        if (extraValue2 != null && extraValue2.length() > 0) {
                            try {
                                map1.putAll(Prefs.parseMap(extraValue2));
                            } catch (Exception e) {
                                // A parse failure is only logged. The event is still sent with the
                                // fields gathered before the merge.
                                String error = StringDecoder.decode(new byte[]{}, 47) + e.toString();
                                Logger2.write(StringDecoder2.signSalt(new byte[]{}, 31), error);
                            }
                        }
                        //上报
                        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 113), map1);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public int getRequestCode() {
        return TYPE_CODE;
    }

    /**
     * 创建支付Dialog
     *
     * @param pageInfo 分页数据
     * @return 创建结果
     */
    public final MessageDialog createPayDialog(PageInfo pageInfo) {
        // The dialog is built on the context from AppContext, using the level and subtitle of
        // pageInfo. setCancelable(false) keeps the user from cancelling it, so it is closed by the
        // close control below or by the pay tasks' callbacks.
        final MessageDialog dialog = new MessageDialog(AppContext.getInstance().getContext(), pageInfo.getLevel(), pageInfo.getSubtitle());
        dialog.setCancelable(false);
        //设置标题
        String title = StringDecoder.decode(new byte[]{}, 114);
        dialog.setTitle(title);

        // Without a window no views can be looked up, so the method returns null before any
        // listener or progress is set.
        if (dialog.getWindow() == null) {
            return null;
        }
        //获取按钮
        Window window = dialog.getWindow();
        Resources resources = AppContext.getInstance().getContext().getResources();
        String name = DeviceInfo.getAppPackageName();
        // The close button is looked up by resource name in the app's own package through
        // Resources.getIdentifier, which yields 0 when no resource has that name.
        int id = resources.getIdentifier(StringDecoder2.signSalt(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 199), name);
        ImageButton button = window.findViewById(id);

        // Two layouts are handled: an ImageButton under the first name or, if none is found, an
        // ImageView under a second name. Each gets a listener that reports an event, sets status
        // 2, calls onResponse and dismisses the dialog.
        if (button != null) {
            //事件监听
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close event is sent only when temporary order data exists. It copies six
                    // order fields plus the channel and platform id, and unlike the pay clicks it
                    // has no task type entry.
                    HashMap<String, String> orderMap = OrderManager.getInstance().getOrderTempInfo();
                    if (orderMap != null && !orderMap.isEmpty()) {
                        HashMap map1 = new HashMap();
                        String value6 = DeviceInfo.getAppChannel();
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 164), value6);
                        String value9 = DeviceInfo.getPlatformId();
                        map1.put(StringDecoder.decode(new byte[]{}, 103), value9);
                        Object value8 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 185));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 14), value8);
                        Object value21 = orderMap.get(StringDecoder.decode(new byte[]{}, 227));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 92), value21);
                        Object value22 = orderMap.get(StringDecoder.decode(new byte[]{}, 26));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 119), value22);
                        Object value23 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 84));
                        map1.put(StringDecoder.decode(new byte[]{}, 242), value23);
                        Object value24 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 73));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 120), value24);
                        Object value25 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 71));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 183), value25);
                        //合并数据
                        String extraValue2 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 73));
                        if (extraValue2 != null && extraValue2.length() > 0) {
                            try {
                                map1.putAll(Prefs.parseMap(extraValue2));
                            } catch (Exception e) {
                                String error = StringDecoder.decode(new byte[]{}, 6) + e.toString();
                                Logger2.write(StringDecoder.decode(new byte[]{}, 147), error);
                            }
                        }
                        //上报
                        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder2.signSalt(new byte[]{}, 70), map1);
                    }

                    //设置返回
                    pageInfo.setStatus(2);
                    //回调结果
                    PayPlugin.this.onResponse(pageInfo);
                    dialog.dismiss();
                }
            });
        } else {
            // This lookup runs only when no ImageButton was found. If the ImageView is also
            // missing, no close listener is set and the dialog gets no close handling from this
            // method.
            int closeId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 9), name);
            ImageView view = window.findViewById(closeId);
            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 185), StringDecoder2.signSalt(new byte[]{}, 180));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 127));
                        // Same report as the ImageButton path: six order fields plus channel and
                        // platform id, with the parsed extras string merged last.
                        HashMap<String, String> orderMap = OrderManager.getInstance().getOrderTempInfo();
                        if (orderMap != null && !orderMap.isEmpty()) {
                            HashMap map1 = new HashMap();
                            String value6 = DeviceInfo.getAppChannel();
                            map1.put(StringDecoder.decode(new byte[]{}, 235), value6);
                            String value9 = DeviceInfo.getPlatformId();
                            map1.put(StringDecoder.decode(new byte[]{}, 67), value9);
                            Object value8 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 104));
                            map1.put(StringDecoder2.signSalt(new byte[]{}, 77), value8);
                            Object value21 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 173));
                            map1.put(StringDecoder2.signSalt(new byte[]{}, 104), value21);
                            Object value22 = orderMap.get(StringDecoder.decode(new byte[]{}, 108));
                            map1.put(StringDecoder2.signSalt(new byte[]{}, 248), value22);
                            Object value23 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 144));
                            map1.put(StringDecoder.decode(new byte[]{}, 17), value23);
                            Object value24 = orderMap.get(StringDecoder.decode(new byte[]{}, 151));
                            map1.put(StringDecoder.decode(new byte[]{}, 1), value24);
                            Object value25 = orderMap.get(StringDecoder.decode(new byte[]{}, 190));
                            map1.put(StringDecoder.decode(new byte[]{}, 23), value25);
                            //合并数据
                            String extraValue2 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 229));
                            if (extraValue2 != null && extraValue2.length() > 0) {
                                try {
                                    map1.putAll(Prefs.parseMap(extraValue2));
                                } catch (Exception e) {
                                    String error = StringDecoder.decode(new byte[]{}, 104) + e.toString();
                                    Logger2.write(StringDecoder.decode(new byte[]{}, 44), error);
                                }
                            }
                            //上报
                            AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 237), map1);
                        }
                        //设置返回
                        pageInfo.setStatus(2);
                        //回调结果
                        PayPlugin.this.onResponse(pageInfo);
                        dialog.dismiss();
                    }
                });
            }
        }
        // The progress comes from the scale of pageInfo and is set on both layout paths, after the
        // listeners.
        dialog.setProgress(pageInfo.getScale());
        return dialog;
    }

    /**
     * Handles a pay request. When the plugin is not loaded, the request ends at once with status
     * -2 through onResponse. Otherwise the dialog is built first so that both prepare methods can
     * attach their listeners to it. Both prepare methods are called on every request because each
     * result is stored before the checks, so a loaded task gets its listener and callback even
     * when the other task is missing.
     */
    @Override
    public void startRequest(Activity context, final PageInfo pageInfo) {
        //如果不可用，直接结束
        if (!isLoaded()) {
            //设置不可用状态码
            pageInfo.setStatus(-2);
            //回调结果
            onResponse(pageInfo);
            return;
        }
        //获取Dialog
        final MessageDialog messageDialog = createPayDialog(pageInfo);
        //获取交替支付方式
        boolean canAlt = prepareAltDialogPay(messageDialog, pageInfo);
        //准备Dialog支付方式
        boolean canDialog = prepareDialogPay(messageDialog, pageInfo);

        // Cases: both tasks ready shows the dialog and reports it; exactly one ready skips the
        // dialog and pays through GameSdkBridge; with neither ready no branch runs and the method
        // returns without calling onResponse.
        if (canAlt && canDialog) {
            messageDialog.show();
            //上报
            HashMap<String, String> orderMap = OrderManager.getInstance().getOrderTempInfo();
            if (orderMap != null && !orderMap.isEmpty()) {
                HashMap map1 = new HashMap();
                String value6 = DeviceInfo.getAppChannel();
                map1.put(StringDecoder2.signSalt(new byte[]{}, 94), value6);
                String value9 = DeviceInfo.getPlatformId();
                map1.put(StringDecoder2.signSalt(new byte[]{}, 197), value9);
                Object value8 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 146));
                map1.put(StringDecoder.decode(new byte[]{}, 2), value8);
                Object value21 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 233));
                map1.put(StringDecoder.decode(new byte[]{}, 169), value21);
                Object value22 = orderMap.get(StringDecoder.decode(new byte[]{}, 167));
                map1.put(StringDecoder.decode(new byte[]{}, 151), value22);
                Object value23 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 244));
                map1.put(StringDecoder.decode(new byte[]{}, 140), value23);
                Object value24 = orderMap.get(StringDecoder.decode(new byte[]{}, 108));
                map1.put(StringDecoder.decode(new byte[]{}, 112), value24);

                //合并数据
                String extraValue2 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 75));
                // A parse failure here is logged and the event still goes out with the fields
                // gathered so far.
                if (extraValue2 != null && extraValue2.length() > 0) {
                    try {
                        map1.putAll(Prefs.parseMap(extraValue2));
                    } catch (Exception e) {
                        String error = StringDecoder2.signSalt(new byte[]{}, 74) + e.toString();
                        Logger2.write(StringDecoder.decode(new byte[]{}, 62), error);
                    }
                }
                //上报
                AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder2.signSalt(new byte[]{}, 86), map1);
            }
        } else if (canAlt || canDialog) {
            // Only one flag is true in this branch. canAlt true (task 11 ready, task 10 not) gives
            // 11, and canAlt false with canDialog true gives 10. The offset, level, headline and
            // body passed on come from the original pageInfo, not from a copy.
            int otherType = canAlt ? 11 : 10;
            //执行
            GameSdkBridge.launchPay(pageInfo.getOffset(), pageInfo.getLevel(), otherType,
                    pageInfo.getHeadline(), pageInfo.getBody());
        }
    }

    /**
     * 准备交替支付方式
     *
     * @param messageDialog 弹框对象
     * @param pageInfo      分页数据
     * @return 是否准备完成
     */
    public final boolean prepareAltDialogPay(final MessageDialog messageDialog, PageInfo pageInfo) {
        // Works like prepareDialogPay, but for task type 11 and bound to the confirm button
        // instead of the cancel button. A false return leaves the dialog without a confirm
        // listener.
        BaseTask payTask = Router.channelType().getTask(11);
        if (payTask != null && payTask.isLoaded()) {
            // Closes the dialog once task 11 reports a result, as the task 10 callback does for
            // the cancel path.
            payTask.setCallback(new BaseTask.Callback() {
                @Override
                public void onResult(PageInfo response) {
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                    }
                }
            });
            //创建新的配置项
            HashMap<String, String> newMap = PageInfo.buildMap(pageInfo);
            // A new PageInfo built from the map of pageInfo holds page number 2 and count 11, so
            // the order placed below carries 11 under its count key while the caller's pageInfo
            // keeps its own values.
            final PageInfo info = new PageInfo(newMap);
            info.setPageNumber(2);
            info.setCount(11);
            // Each confirm click places an order from info plus its extras, then reports it when
            // temporary order data is present.
            messageDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送支付请求
                    Map map = new HashMap();
                    Integer value2 = info.getOffset();
                    map.put(StringDecoder2.signSalt(new byte[]{}, 214), value2);
                    Integer value3 = info.getLevel();
                    map.put(StringDecoder.decode(new byte[]{}, 251), value3);

                    // The subtitle is read from the original pageInfo; the other fixed fields are
                    // read from info.
                    String value7 = pageInfo.getSubtitle();
                    map.put(StringDecoder.decode(new byte[]{}, 203), value7);

                    Integer value5 = info.getCount();
                    map.put(StringDecoder.decode(new byte[]{}, 168), value5);
                    String value = info.getHeadline();
                    map.put(StringDecoder2.signSalt(new byte[]{}, 236), value);
                    String value1 = info.getBody();
                    map.put(StringDecoder.decode(new byte[]{}, 118), value1);

                    //获取扩展数据
                    HashMap extraMap = info.getExtras();
                    // Extras are put last, so an extra with the same key as a fixed field replaces
                    // that field's value in the order.
                    if (extraMap != null && !extraMap.isEmpty()) {
                        Set<String> keys = extraMap.keySet();
                        for (String key : keys) {
                            Object value4 = extraMap.get(key);
                            map.put(key, value4);
                        }
                    }
                    //下订单
                    OrderManager.getInstance().orderPay(map);

                    //读取临时的订单数据
                    HashMap<String, String> orderMap = OrderManager.getInstance().getOrderTempInfo();
                    // The temporary info is read after orderPay, and no event is sent when it is
                    // null or empty.
                    if (orderMap != null && !orderMap.isEmpty()) {
                        HashMap map1 = new HashMap();
                        String value6 = DeviceInfo.getAppChannel();
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 169), value6);
                        String value9 = DeviceInfo.getPlatformId();
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 189), value9);
                        Object value8 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 8));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 176), value8);
                        Object value21 = orderMap.get(StringDecoder2.signSalt(new byte[]{}, 79));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 54), value21);
                        Object value22 = orderMap.get(StringDecoder.decode(new byte[]{}, 192));
                        map1.put(StringDecoder.decode(new byte[]{}, 64), value22);
                        Object value23 = orderMap.get(StringDecoder.decode(new byte[]{}, 99));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 92), value23);
                        Object value24 = orderMap.get(StringDecoder.decode(new byte[]{}, 232));
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 160), value24);
                        // The task type is recorded as the string "11", which tells this event
                        // apart from the one sent for task 10.
                        map1.put(StringDecoder2.signSalt(new byte[]{}, 99), String.valueOf(11));
                        //合并数据
                        String extraValue2 = orderMap.get(StringDecoder.decode(new byte[]{}, 247));
                        // The parsed extras string is merged last and overrides earlier keys. A
                        // parse failure is only logged and the event is still sent.
                        if (extraValue2 != null && extraValue2.length() > 0) {
                            try {
                                map1.putAll(Prefs.parseMap(extraValue2));
                            } catch (Exception e) {
                                String error = StringDecoder.decode(new byte[]{}, 54) + e.toString();
                                Logger2.write(StringDecoder2.signSalt(new byte[]{}, 43), error);
                            }
                        }
                        //上报
                        AnalyticsManager.getInstance().event(AppContext.getInstance().getContext(), StringDecoder2.signSalt(new byte[]{}, 67), map1);
                    }
                }
            });
            return true;
        }
        return false;
    }
}
