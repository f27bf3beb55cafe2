package com.brinevan;

import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class NativeBridge {

    private static LogListener listener;

    // Hands a log entry to the registered listener, or logs an error when none is set.
    public static void forwardLog(int level, String tag, String msg) {
        if (listener != null) listener.onLog(level, tag, msg);
        else Log.e(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 126));
    }

    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    public static void setListener(LogListener listener) {
        NativeBridge.listener = listener;
    }

    public static native void OEqqwm(int code, String domain, int line);
    public static native void AnCp(String feature, String region, float ratio);
    public static native void NUHTOGYcQZ(String tag, int index, float value);
    public static native void GClyXXQXVqyUZe(String level, String module, String action, String info);

    public static native void UzCnnbAkExsxu(String tag, String feature, float value);
    public static native void RTLjNBmslTypsRYv(String tag, int index, float value);
    public static native void AnxcPzocxZnLrGn();
    public static native void cZyUnBINgwHLOFnh(String code, int index, float ms);

    public static native void cnoQzsdM(String name);
    public static native void yIqAOCVbpYV(String screen);
    public static native void qXTsqp(String level, String tag, String source, String msg);
    public static native void OyDpWtuNDZCeJx(String key, String value);

    public static native void PqfbGHQJL();

    public static native void YABRtsGTsEmCfNGXDYKr();

    public static native void dUtLnHsQpBYwIIXutYg();

    public static native void qlHiiGr();

    public static native void xgZBxVN();

    public static native void kyUANHoPpIYzJxuovJmt(int lv);

    public static native void uYmQGE(String key, float value);
}
