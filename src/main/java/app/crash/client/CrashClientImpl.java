/*
 * Implements the crash SDK's client callbacks, mostly by logging the values the SDK passes in.
 * onGetCallbackInfo does the main work. It uses reflection to read three static fields of a class
 * found by name: a list, a UMCrashCallback and a Context. It then answers by category with a
 * static method's string, the callback's text cut to 256 bytes, or JSON listing the list's
 * non-null paths. Generated logs are also forwarded by type to CrashLogUploader.
 */
package app.crash.client;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.analytics.bridge.upload.CrashLogUploader;
import app.sdk.base.util.common.Logger2;

/**
 * 崩溃SDK回调实现：记录崩溃事件并向SDK提供回调信息
 */
public class CrashClientImpl implements ICrashClient {

    /**
     * 记录崩溃统计信息
     */
    @Override
    public void onAddCrashStats(String processName, int key, int count) {
        // Writes the process name, stats key and count into one log line; nothing else is
        // recorded.
        Logger2.write(
                StringDecoder2.decode(new byte[]{}, 169),
                StringDecoder.decode(new byte[]{}, 30) + processName + StringDecoder2.decode(new byte[]{}, 40) + key + StringDecoder2.decode(new byte[]{}, 84) + count
        );
    }

    /**
     * 程序准备重启回调
     */
    @Override
    public void onCrashRestarting(boolean isJava) {
        // Only logs the isJava flag.
        Logger2.write(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 62) + isJava);
    }

    @Override
    public void onClientProcessLogGenerated(String processName, File logFile, String logType) {
    }

    /**
     * 通过反射读取SDK内部的日志列表、回调和Context，按请求类型返回回调信息；
     * 其余类型返回日志列表的JSON
     */
    @Override
    public String onGetCallbackInfo(String category, boolean isJava) {
        ArrayList list;
        try {
            Class clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 212));
            Field listField = clazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 152));
            listField.setAccessible(true);
            // The fields are read with a null receiver, so they must be static. The list is used
            // only when the first category matches, because every other path returns before the
            // JSON step.
            list = (ArrayList)listField.get(null);
            // callback
            Field callbackField = clazz.getDeclaredField(StringDecoder2.decode(new byte[]{}, 153));
            callbackField.setAccessible(true);
            UMCrashCallback umCallback = (UMCrashCallback) callbackField.get(null);
            // context
            Field contextField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 155));
            contextField.setAccessible(true);
            Context context = (Context)contextField.get(null);
            Logger2.write(
                    StringDecoder.decode(new byte[]{}, 144),
                    StringDecoder2.decode(new byte[]{}, 206) + list.size() + StringDecoder.decode(new byte[]{}, 167) + umCallback + StringDecoder2.decode(new byte[]{}, 77) + context
            );

            // 按请求类型分别处理；第一种类型落到下方的日志列表JSON
            if (!StringDecoder.decode(new byte[]{}, 165).equals(category)) {
                if (StringDecoder.decode(new byte[]{}, 54).equals(category)) {
                    // This category calls a static method with the Context read above and returns
                    // its string as is, which may be null.
                    Method method = clazz.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 153), Context.class);
                    method.setAccessible(true);
                    String result = (String)method.invoke(null, new Object[]{context});
                    Logger2.write(StringDecoder2.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 30) + result);
                    return result;
                }
                if (StringDecoder.decode(new byte[]{}, 228).equals(category)) {
                    if (umCallback != null) {
                        String callbackInfo = umCallback.onCallback();
                        // Length is measured on the trimmed text's bytes, but the untrimmed text
                        // is returned. At 300 bytes it goes through splitByByte with limit 256; at
                        // 200 bytes it is returned whole.
                        return callbackInfo == null ? null : callbackInfo.trim().getBytes().length > 256 ? UMCrashUtils.splitByByte(callbackInfo, 256) : callbackInfo;
                    }
                    return null;
                }
                // Any category matching none of the three comparisons, including null, returns
                // null.
                return null;
            }
        }
        catch (Throwable e) {
            // A missing class, field or method, a failed cast, or an exception from the invoked
            // method or callback all end here with null.
            e.printStackTrace();
            Logger2.info(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 186) + e);
            return null;
        }
        String json;
        try {
            // A null or empty list gives null rather than an empty JSON array.
            if (list == null || list.size() <= 0) {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            // The top-level object holds a zero value, a fixed string and, below, the array of
            // path entries.
            jsonObject.put(StringDecoder.decode(new byte[]{}, 3), 0);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 134));
            JSONArray fileList = new JSONArray();
            for (int i = 0; i < list.size(); ++i) {
                // A non-String element throws ClassCastException, which the outer catch turns into
                // null. Null entries are skipped, so the array can be shorter than the list.
                String path = (String)list.get(i);
                if (path == null) continue;
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put(StringDecoder.decode(new byte[]{}, 206), path);
                fileList.put(jsonObject2);
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, 143), fileList);
            json = jsonObject.toString();
            try {
                // A failure while logging is swallowed, so the built JSON is still returned.
                Log.i(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 101) + json);
            } catch (Throwable e) {
            }
        }
        catch (Throwable e) {
            return null;
        }
        return json;
    }

    /**
     * @param file 本地log file
     */
    @Override
    public void onLogGenerated(File file, String logType) {
        Logger2.write(
                StringDecoder.decode(new byte[]{}, 49),
                StringDecoder.decode(new byte[]{}, 6) + logType + StringDecoder2.decode(new byte[]{}, 238) + file.toString()
        );
        // After logging, only the log type is forwarded to CrashLogUploader, not the file.
        CrashLogUploader.logAdEvent(logType);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returns the given file unchanged, with no processing.
        return file;
    }

}
