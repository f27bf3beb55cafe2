package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * A centralized dispatcher for managing a background thread.
 * It provides a single, serialized queue for tasks that need to be performed off the calling thread.
 */
public class WorkDispatcher {
    /**
     * The handler for the background thread.
     */
    private static Handler handler;
    private static String threadName = StringDecoder.decode(new byte[]{}, 208);

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 231);

    /**
     * Ensures that the background HandlerThread is started.
     */
    private static void ensureStarted() {
        if (handler == null) {
            synchronized (WorkDispatcher.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * Posts a Runnable task to be executed on the background thread.
     *
     * @param task The task to execute.
     */
    public static void post(Runnable task) {
        ensureStarted();
        handler.post(task);
    }
}
