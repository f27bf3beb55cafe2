package com.gardadex;

import android.text.TextUtils;

import com.bgmenu.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import app.sdk.core.internal.state.NativeConfigLibrary;
import app.sdk.base.util.common.Logger2;

/**
 * 配置加载器
 */
public final class ConfigLoader {

    private static ConfigListener listener;

    private ConfigLoader() {
    }

    /**
     * 加载指定key的配置
     */
    public static String loadConfig(String key) {
        String requestMessage = StringDecoder.decode(new byte[]{},
                68) + key;
        Logger2.info(StringDecoder.decode(new byte[]{},
                86), requestMessage);

        boolean loaded = NativeConfigLibrary.getInstance().isLoaded();
        String result = "";

        // 仅在启用时才通过 native 方法读取配置
        if (loaded) {
            String nativeResult = XqLoxLZkIdYpiWP(key);
            String resultMessage = StringDecoder.decode(new byte[]{},
                    96) + key + StringDecoder.decode(new byte[]{},
                    123) + nativeResult;
            Logger2.info(StringDecoder.decode(new byte[]{},
                    1), resultMessage);

            if (nativeResult != null) {
                result = nativeResult;
            }
        }

        return result;
    }

    public static native String XqLoxLZkIdYpiWP(String key);

    /**
     * 加载默认配置
     */
    public static String loadDefaultConfig() {
        return loadConfig(TextDecoder.decode(new byte[]{}, 162));
    }

    public static void notifyListener() {
        ConfigListener current = listener;
        if (current != null) {
            current.onConfigLoaded();
        }
    }

    public static void setListener(ConfigListener listener) {
        ConfigLoader.listener = listener;
    }

    /**
     * 获取配置值
     * 从配置中解析指定字段
     */
    public static String getConfigValue(String field) {
        String config = loadConfig(TextDecoder.decode(new byte[]{}, 218));
        String result = "";

        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                if (json.has(field)) {
                    result = String.valueOf(json.get(field));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String message = StringDecoder.decode(new byte[]{},
                67) + field + TextDecoder.decode(new byte[]{}, 5) + result;
        Logger2.info(StringDecoder.decode(new byte[]{},
                246), message);

        return result;
    }

    public interface ConfigListener {
        void onConfigLoaded();
    }

    public static void init() {
        NativeBridge.OCKsC();
    }
}
