/*
 * Gets the device OAID lazily and caches it in a process-wide singleton. It tries a configured
 * helper, or else a primary and then a fallback provider. getOaid serializes callers on the
 * instance and returns the cached value once it is non-empty. Otherwise it counts each lookup
 * attempt, and after three attempts it stops querying and returns whatever is cached. A restricted
 * system state short-circuits the method before the cache is read.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.DeviceIdHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemStateChecker;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidProvider;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidProvider;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 唯一标识符管理器
 * 负责获取和管理设备的Open Anonymous Device Identifier
 */
public class OaidManager {
    /** 日志标签 */
    private static final String TAG = "";
    
    /** 单例实例 */
    private static volatile OaidManager instance;
    
    /** 初始化状态标志 */
    private volatile boolean mInitialized = false;
    
    /** 缓存的OAID值 */
    private volatile String mOaid = "";
    
    /** 最大重试次数 */
    private final int MAX_RETRY_COUNT = 3;
    
    /** 当前已重试次数 */
    private volatile int mRetryCount = 0;
    
    /**
     * 获取OaidManager单例实例
     * @return OaidManager实例
     */
    public static OaidManager getInstance() {
        // Double-checked locking; because the field is volatile, other threads see a fully
        // constructed instance. The constructor is public, so any separately created instance
        // keeps its own cache and counter.
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 构造函数
     */
    public OaidManager() {
    }
    
    /**
     * 检查是否已经达到最大重试次数
     * @return 是否已达到最大重试次数
     */
    private boolean isExceededRetryCount() {
        // mRetryCount grows on every lookup attempt, successful or not; after a success the
        // non-empty cache check returns first, so the count no longer matters.
        return mRetryCount >= MAX_RETRY_COUNT;
    }
    
    /**
     * 获取OAID值
     * @param context 上下文
     * @return OAID字符串
     */
    public String getOaid(Context context) {
        synchronized (this) {
            if (SystemStateChecker.isRestricted()) {
                if (Logger2.debugEnabled) {
                    // With debug logging on, a restricted state throws IllegalStateException;
                    // otherwise it logs and returns an empty string.
                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 203));
                }
                Logger2.error(TAG, StringDecoder2.decode(new byte[]{}, 37));
                return "";
            }
            // A non-empty cached value is returned even after the retry limit has been reached.
            if (mOaid != null && !mOaid.equals("")) {
                return mOaid;
            }
            // Example: three lookups that each come back empty raise mRetryCount from 0 to 3, so
            // the fourth call returns mOaid without querying anything.
            if (isExceededRetryCount()) {
                Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 163));
                return mOaid;
            }
            // When the helper is selected, its result is cached and returned as is, even if null
            // or empty, and neither provider is tried.
            if (ConfigUtils.shouldUseDeviceIdHelper()) {
                mOaid = DeviceIdHelper.getOaid(context);
                mRetryCount++;
                return mOaid;
            }
            String primaryOaid = new PrimaryOaidProvider().getOaid(context);
            if (primaryOaid != null && !primaryOaid.equals("")) {
                mOaid = primaryOaid;
                mRetryCount++;
                return mOaid;
            }
            // The fallback provider is consulted only when the primary one returned null or an
            // empty string.
            String fallbackOaid = new FallbackOaidProvider().getOaid(context);
            if (fallbackOaid != null && !fallbackOaid.equals("")) {
                mOaid = fallbackOaid;
                mRetryCount++;
                return mOaid;
            }
            // Both providers came back empty, so the attempt is counted and the unchanged cache is
            // returned.
            mRetryCount++;
            return mOaid;
        }
    }
}
