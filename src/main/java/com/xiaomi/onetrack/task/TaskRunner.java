/*
 * Runs submitted Runnables one after another on a single background HandlerThread made on the
 * first post. post calls initHandler, which builds the thread and its Handler under a class lock
 * with a double null check, then hands the runnable to that Handler. Tasks therefore run in
 * posting order, off the caller's thread.
 */
package com.xiaomi.onetrack.task;

import android.os.Handler;
import android.os.HandlerThread;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 将OneTrack部分任务放在独立线程中运行
 */
public class TaskRunner {
    private static final String TAG = StringDecoder2.signSalt(new byte[]{}, 245);
    private static String threadName = StringDecoder2.signSalt(new byte[]{}, 57);
    private static Handler handler;

    /**
     * 在独立线程中运行Runnable
     *
     * @param runnable Runnable
     */
    public static void post(Runnable runnable) {
        initHandler();
        handler.post(runnable);
    }

    /**
     * 初始化Handler
     * 确保独立线程只初始化一次->HandlerThread初始化
     */
    private static void initHandler() {
        if (handler == null) {
            synchronized (TaskRunner.class) {
                if (handler == null) {
                    // The thread is started and never quit by this class, so it stays alive for
                    // the rest of the process.
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}
