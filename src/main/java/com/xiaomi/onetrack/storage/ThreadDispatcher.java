/*
 * Runs posted tasks one at a time on a single background HandlerThread that is created lazily on
 * the first post. post calls ensureStarted, which uses double-checked locking on the class so
 * concurrent first callers create only one thread and handler.
 */
package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 向后台线程发Post的统一入口
 */
public class ThreadDispatcher {
    private static Handler handler;
    private static String threadName = StringDecoder2.decode(new byte[]{}, 243);
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 218);

    public static void ensureStarted() {
        if (handler == null) {
            synchronized (ThreadDispatcher.class) {
                if (handler == null) {
                    Log.d(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 124) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    // getLooper waits until the started thread has prepared its looper, so the
                    // handler is bound to that thread.
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        Log.d(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 133) + Thread.currentThread().getId());
        ensureStarted();
        // Tasks run in posting order on the shared background thread, not on the caller's thread.
        handler.post(task);

    }

}
