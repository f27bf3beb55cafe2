/*
 * Wraps the Umeng SDK for event reporting. register initialises the game agent and UMConfigure
 * once and records the start time that every later report measures elapsed time from. The event
 * methods build a map through buildReport, which adds device fields and elapsed and duration
 * values. sendEvent then enriches that map again with buildEventParams and passes it to
 * MobclickAgent. logAdEvent takes a separate path through AdSdkConfig.analyticsSpi. All state sits
 * in static fields shared by every caller.
 */
package app.analytics.bridge.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.util.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.analytics.store.version.api.AdSdkConfig;
import app.config.loader.ManifestSettings;
import app.sdk.base.util.common.Logger2;
import app.promo.dialog.AppContext;
import app.sdk.core.report.event.ReportHelper;
import app.crash.client.CrashClientImpl;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;

/**
 * 友盟 日志埋点封装类
 */
public class CrashLogUploader
{
    private static String wifiSsid = "";
    public static final String TAG = StringDecoder.decode(new byte[]{}, 22);

    /**
     * Set only in register and read by buildReport, so it stays zero until register has run.
     */
    private static long startTime;

    private static boolean registered;

    /**
     * Device fields are put in first and caller entries after, so a caller key equal to a device
     * key replaces it. The SIM serial and stored user id are added only when non-empty, and a null
     * map yields the device fields alone.
     */
    public static HashMap<String,Object> buildParams(Map<String,String> params){
        HashMap<String,Object> temp = new HashMap<String,Object>();
        temp.put(TextDecoder.decode(new byte[]{}, 75), DeviceInfo.getPlatformId());
        if(!TextUtils.isEmpty(DeviceInfo.getSimSerial()))temp.put(TextDecoder.decode(new byte[]{}, 165), DeviceInfo.getSimSerial());
        if(!TextUtils.isEmpty(DeviceInfo.getStoredUserId()))temp.put(StringDecoder.decode(new byte[]{}, 227), DeviceInfo.getStoredUserId());
        temp.put(StringDecoder.decode(new byte[]{}, 136), DeviceInfo.getAppChannel());
        if(params!=null){
            for(String key:params.keySet()){
                temp.put(key, params.get(key));
            }
        }
        return temp;
    }


    /**
     * Performs the same merge as buildParams but accepts Object values. sendEvent runs every
     * non-null map through it.
     */
    public static HashMap<String,Object> buildEventParams(Map<String,Object> params){
        HashMap<String,Object> temp = new HashMap<String,Object>();
        temp.put(StringDecoder.decode(new byte[]{}, 76), DeviceInfo.getPlatformId());
        if(!TextUtils.isEmpty(DeviceInfo.getSimSerial()))temp.put(TextDecoder.decode(new byte[]{}, 147), DeviceInfo.getSimSerial());
        if(!TextUtils.isEmpty(DeviceInfo.getStoredUserId()))temp.put(StringDecoder.decode(new byte[]{}, 46), DeviceInfo.getStoredUserId());
        temp.put(StringDecoder.decode(new byte[]{}, 248), DeviceInfo.getAppChannel());
        if(params!=null){
            for(String key:params.keySet()){
                temp.put(key, params.get(key));
            }
        }
        return temp;
    }

    private static HashMap<String,Object> buildReport(String event,int additionSec){
        HashMap<String,Object> temp = buildParams(null);
        // Elapsed milliseconds since register, cast to int. If the clock moves back before
        // startTime the result would be negative, so it is clamped to 0.
        int passed = (int)(System.currentTimeMillis()-startTime);
        if(passed<0) passed = 0;

        temp.put(StringDecoder.decode(new byte[]{}, 30), passed);

        // without a given duration, the seconds since the session start (ReportHelper.getStartTime()); above 40 it reports 40
        int duration = additionSec;
        if(duration==0) duration = (int)((System.currentTimeMillis()-ReportHelper.getStartTime())/1000);
        // Example: additionSec 55 exceeds 40, so both duration keys get 40 and a third key adds a
        // fixed marker. additionSec 12 stores 12 both as a number and as the string "12".
        if(duration>40){
            temp.put(TextDecoder.decode(new byte[]{}, 97), 40);
            temp.put(TextDecoder.decode(new byte[]{}, 73), "" + 40);
            temp.put(TextDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 241));
        }else{
            temp.put(TextDecoder.decode(new byte[]{}, 232), duration);
            temp.put(StringDecoder.decode(new byte[]{}, 213), "" + duration);
        }
        return temp;
    }

    /**
     * 发送一条埋点事件
     */
    public static void logEvent(String event,Map<String,Object> params){
        // Caller params are put on top of the report fields, so a caller key overrides an elapsed
        // or duration value of the same name.
        HashMap<String, Object> eventParams = buildReport(event, 0);
        if(params!=null)eventParams.putAll(params);
        sendEvent(event,eventParams);
    }

    /**
     * 记录一条事件，并在 AdSdkConfig 已设置时通过 crashUpload 上报
     */
    public static void logAdEvent(String item){
        // The log line is written in every case. The event never reaches MobclickAgent and is
        // dropped while analyticsSpi is null.
        Log.d(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 105) + item);
        if(AdSdkConfig.analyticsSpi!=null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(TextDecoder.decode(new byte[]{}, 28), item);
            params.put(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 23));
            AdSdkConfig.analyticsSpi.record(TextDecoder.decode(new byte[]{}, 96), params);
        }
    }

    public static void register(Context mContext){
    	// The flag is set before any SDK call, so a repeated call returns at once even if the
    	// first one threw partway through.
    	if(registered)return;
    	registered = true;
    	startTime = System.currentTimeMillis();
    	UMGameAgent.init(mContext);
    	String appKey = ManifestSettings.readSetting(mContext, StringDecoder.decode(new byte[]{}, 225));
    	String pushSecret =  ManifestSettings.readSetting(mContext, TextDecoder.decode(new byte[]{}, 176));
    	String channel = DeviceInfo.getUmengChannel();
    	Logger2.info(TextDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 50) + channel);
    	UMConfigure.init(mContext, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);

        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);

        // Registering the crash client comes last, so its failure cannot skip the settings above.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        registerCrashClient();
    }

    /**
     * 上传一条事件，同时上传运行时间
     */
    public static void logTimedEvent(String event,int timeSec){
        Log.i(TextDecoder.decode(new byte[]{}, 187), TextDecoder.decode(new byte[]{}, 249) + event);
        // A timeSec of 0 makes buildReport fall back to seconds since ReportHelper's start time.
        sendEvent(event, buildReport(event, timeSec));
    }

    /**
     * 上传一条事件，同时上传运行时间
     */
    public static void onAction(String event){
        // The Wi-Fi SSID is re-resolved only for the single event name matched here. Every event,
        // that one included, is then sent with a default-duration report.
        if(StringDecoder.decode(new byte[]{}, 140).equals(event)){
            wifiSsid = DeviceInfo.resolveWifiSsid();
        }
        sendEvent(event, buildReport(event, 0));
    }

    public static void sendEvent(String logEventId,Map<String,Object> params) {
        Log.i(TextDecoder.decode(new byte[]{}, 206), TextDecoder.decode(new byte[]{}, 165) + logEventId + StringDecoder.decode(new byte[]{}, 199) + params);
        // Without a context the event is dropped silently. A null map sends a bare event with no
        // device fields.
        Context context = AppContext.getInstance().getContext();
        if(context!=null){
            if (params != null) {
                MobclickAgent.onEventObject(context, logEventId, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, logEventId);
            }
        }
    }


    private static void registerCrashClient() {
        try {
            CrashClientImpl client = new CrashClientImpl();
            // The class and its registration method are looked up by name at runtime. The method
            // is invoked with a null receiver, so it must be static, and a new CrashClientImpl is
            // passed as the ICrashClient.
            Class clientCls = Class.forName(TextDecoder.decode(new byte[]{}, 125));
            Method method = clientCls.getMethod(TextDecoder.decode(new byte[]{}, 83), ICrashClient.class);
            method.invoke(null, client);
            Logger2.info(TextDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 217));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 43) + e);
        }
    }
}
