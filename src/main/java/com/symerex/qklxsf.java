/*
 * Declares native entry points plus one Java method that forwards log output to a single static,
 * settable listener. While no listener is set, NSerqoguE logs an error through Android Log
 * instead.
 */
package com.symerex;

import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.MessageDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class qklxsf {

    /**
     * One listener for the whole class; null disables forwarding.
     */
    private static LogListener listener;

    public static native void FcWgoH(String text);

    public static native void IibdpQLhcFSf(int value);

    // Called with log output; forwards to the registered listener if there is one.
    public static void NSerqoguE(int level, String tag, String text) {
        // Reading the field once keeps the null check and the call on the same listener.
        LogListener current = listener;
        if (current != null) {
            current.log(level, tag, text);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 177),
                    MessageDecoder.decode(new byte[]{}, 56));
        }
    }

    public static native void RBrTIwOHLSxOGUxo(String text);

    public static native void ZHer(String first, String second, String third);

    public static native void ZMyOQhwy(String first, String second, String third);

    public static native void jfibLPblZZuVgSqAIjDl(int first, int second);

    public static native void kreFtn(int first, int second);

    public static native void oVOPFrmJdFGFjI(String text);

    /**
     * Null removes the listener; each call replaces the previous one.
     */
    public static void setListener(LogListener listener) {
        qklxsf.listener = listener;
    }

    public interface LogListener {
        void log(int level, String tag, String text);
    }

}
