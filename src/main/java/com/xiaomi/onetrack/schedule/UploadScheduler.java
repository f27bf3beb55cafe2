/*
 * Lazily created singleton that owns a background HandlerThread and a SchedulerHandler on its
 * looper, and registers a ConnectivityReceiver with the app context when built. requestCheck
 * queues a type-0 message after the delay UploadConfig gives for type 0. Handling any message
 * other than MSG_CHECK runs EventUploader.uploadEvents on the handler thread. A MSG_CHECK message
 * checks the network and, if connected, queues type 0 one second later. Messages are keyed by
 * their what value, so each type has at most one pending message.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * OneTrack事件上传调度器，用于调度事件上传任务
 * 单例+HandlerThread模式
 */

public class UploadScheduler {
    private static final String TAG = null;

    private static final int MSG_CHECK = 10;

    private volatile static UploadScheduler instance;

    private SchedulerHandler handler;

    /**
     * Built during field initialization, before the constructor registers it, and given this
     * scheduler.
     */
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(StringDecoder2.signSalt(new byte[]{}, 151));
        handlerThread.start();
        handler = new SchedulerHandler(handlerThread.getLooper());
        // With no context from AppConfig, registration is skipped; the constructor runs once, so
        // it is not retried here.
        registerReceiver(AppConfig.getContext());
    }

    /**
     * Static accessor for the given scheduler's handler; a null argument throws
     * NullPointerException.
     */
    public static SchedulerHandler getHandler(UploadScheduler instance) {
        return instance.handler;
    }

    public void requestCheck() {
        handler.schedule(0);
    }

    public static UploadScheduler getInstance() {
        // Double-checked locking; instance is volatile, so other threads see a fully built
        // scheduler.
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.signSalt(new byte[]{}, 139));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(StringDecoder2.signSalt(new byte[]{}, 135), StringDecoder2.signSalt(new byte[]{}, 246) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int scheduleType) {
            // If a message of this type is already pending, the earlier timer stands and nothing
            // is added. Otherwise the delay comes from UploadConfig, for example type 0 when
            // called by requestCheck.
            if (!hasMessages(scheduleType)) {
                long delay = UploadConfig.getInterval(scheduleType);

                Logger2.log(StringDecoder.decode(new byte[]{}, 59), StringDecoder2.signSalt(new byte[]{}, 99) + scheduleType + StringDecoder.decode(new byte[]{}, 241) + delay);

                sendDelayed(scheduleType, delay);
            } else {
                // 已有相同类型的消息待处理
                Logger2.log(StringDecoder2.signSalt(new byte[]{}, 175), StringDecoder2.signSalt(new byte[]{}, 48) + scheduleType);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Any what value besides 10 falls through to uploading, such as type 0 from
            // requestCheck or from the connected-network path.
            super.handleMessage(msg);

            Logger2.log(StringDecoder2.signSalt(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 77) + msg.what);

            // 检测网络状态
            if (msg.what == MSG_CHECK) {
                boolean isConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 229) + isConnected);
                if (isConnected) {
                    // 触发事件上传
                    sendDelayed(0, 1000L);
                }
                return;
            }
            // 上传事件
            EventUploader.uploadEvents();
        }

        public void cancelAll() {
            // A null token removes every pending callback and message on this handler.
            removeCallbacksAndMessages(null);
        }

        /**
         * 移除同类型的旧消息后延时发送新消息
         *
         * @param scheduleType 消息类型
         * @param delay        任务延时执行的时长
         */
        private void sendDelayed(int scheduleType, long delay) {
            // Unlike schedule, this always restarts the timer: the old message of this type is
            // dropped first, so only one stays queued.
            removeMessages(scheduleType);
            Logger2.log(StringDecoder.decode(new byte[]{}, 110), StringDecoder2.signSalt(new byte[]{}, 177) + scheduleType + StringDecoder.decode(new byte[]{}, 68) + delay);
            sendEmptyMessageDelayed(scheduleType, delay);
        }
    }
}
