/*
 * Answers the checks an upload path makes before sending: whether both ids exist and the feature
 * is not disabled, whether the network is connected, and how long to wait between uploads for a
 * policy. It also holds an upload switch that is stored in a volatile static and read and written
 * under the class lock. The switch starts false, so isEnabled reports false until setEnabled(true)
 * runs.
 */
package com.xiaomi.onetrack.db;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.IdConfigManager;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 上传配置
 */
public class UploadConfig {

    private static String TAG = StringDecoder.decode(new byte[]{}, 32);

    private static volatile boolean enabled = false;
    private static volatile boolean ready = true;

    /**
     * 是否可上传数据
     *
     * @return 是否可上传数据
     */
    public static boolean canUpload() {
        boolean canUpload = false;
        try {
            String[] ids = IdConfigManager.getInstance().getIds();
            // Both the first and the second id must be non-empty. An array shorter than two
            // throws, and the catch below turns that into false.
            boolean hasId = !TextUtils.isEmpty(ids[0]) && !TextUtils.isEmpty(ids[1]);

            boolean disabled = ConfigUtils.isDisabled(TAG);

            canUpload = hasId && !disabled;
        } catch (Exception e) {
            // Any failure, such as a null instance or id array, leaves the result false.
            Logger2.logWithThrowable(TAG, StringDecoder2.decode(new byte[]{}, 54), e);
        }

        return canUpload;
    }

    /**
     * 上传开关
     */
    public synchronized static boolean isEnabled() {
        return enabled;
    }

    /**
     * 联网是否允许
     */
    public static boolean isAllowed() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * 获取上传间隔
     */
    public static int getInterval(int policy) {
        // In debug logging mode the interval is 0 for every policy.
        if (Logger2.debugEnabled) {
            Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 191));
            return 0;
        }

        int interval = 60000;
        try {
            // The list is indexed at policy + 1, so policy 0 reads entry 1. A missing list or an
            // out-of-range index keeps the 60000 default.
            interval = RemoteConfig.getIntervals().get(policy + 1);
        } catch (Exception e) {
            // 保留默认间隔
        }
        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 174) + interval);

        return interval;
    }

    /**
     * 设置上传状态
     */
    public synchronized static void setEnabled(boolean value) {
        enabled = value;
    }
}
