/*
 * Passes log records to a callback that Java code installs, and declares static native methods
 * implemented outside Java. The static callback field is the only state they share.
 */
package com.example.bridge;

import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 连接 native 层与 Java 层的桥梁
 */
public class NativeBridge {

    // 日志入口：有回调时交给回调处理，否则输出错误日志
    public static void log(int prio, String tag, String text) {
        // Reads the field once into a local, so the null check and the call use the same callback
        // even if setLogCallback runs in between.
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.onLog(prio, tag, text);
        } else {
            // Without a callback, prio, tag and text are dropped, and the entry's tag and message
            // both come from StringDecoder2.release.
            Log.e(StringDecoder2.release(new byte[]{}, 35), StringDecoder2.release(new byte[]{}, 122));
        }
    }

    // Java 层设置的日志回调
    private static LogCallback logCallback;

    /**
     * Passing null removes the callback, which sends later log calls to the fallback branch.
     */
    public static void setLogCallback(LogCallback logCallback) {
        NativeBridge.logCallback = logCallback;
    }

    public interface LogCallback {
        void onLog(int prio, String tag, String text);
    }

    // Java 层调用 native 方法
    public static native void HMBbcb();

    public static native void RfDoL();

    public static native void dBQHOqTkgum();

    public static native void fGSUU();

    public static native void ydYbqKyU();

    public static native void qlWXMog(String first, String second, String third, String fourth);

    public static native void OFngnVAtmpdgE(int value);

    public static native void mPWlwwdScvBedR(int first, int second);

    public static native void oboxQX(int first, int second);

    public static native void sHoPBF(int key, float value);

    public static native void WwOKk(int value);
}
