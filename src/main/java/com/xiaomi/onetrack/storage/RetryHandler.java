/*
 * Drives periodic uploads on a looper. A message whose what is a policy number asks UploadManager
 * to upload for that policy. A failed attempt queues the retry message, which retries policy 2
 * with a doubling delay until it succeeds. scheduleMessage queues policy messages unless a retry
 * is pending. The constructor registers a NetworkReceiver whose callbacks are delivered on this
 * handler.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.task.TaskRunner;

import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class RetryHandler extends Handler {
    private static final String logTag = null;
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    /**
     * Cap applied to the doubled delay in scheduleRetry.
     */
    private static final int MAX_DELAY_LIMIT = 1200000;
    private final int DEFAULT_DELAY;
    private final int MAX_DELAY;
    private final int MSG_RETRY;
    /**
     * Backoff delay in milliseconds: it starts at DEFAULT_DELAY, doubles after each failed retry
     * and returns to DEFAULT_DELAY after a success.
     */
    private int currentDelay;
    private AtomicBoolean running;
    private BroadcastReceiver receiver;

    /**
     * Runs when the retry message fires. It retries policy 2 and only requeues itself on failure,
     * so after a success no further retry is queued and the retry chain ends.
     */
    private void scheduleRetry() {
        boolean uploadPending = UploadManager.getInstance().uploadPending(2);
        if (uploadPending) {
            currentDelay = DEFAULT_DELAY;
            Logger2.log(TextDecoder.decode(new byte[]{}, 138), TextDecoder.decode(new byte[]{}, 113));
            return;
        }
        removeMessages(MSG_RETRY);
        // Exponential backoff, capped at the maximum delay
        currentDelay *= 2;
        // Starting from 10000 ms the delays run 20000, 40000 and so on up to 640000, then 1280000
        // is cut to 1200000 and stays there.
        if (currentDelay > MAX_DELAY_LIMIT) {
            currentDelay = MAX_DELAY_LIMIT;
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 176) + currentDelay);
        sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
    }

    public RetryHandler(Looper looper) {
        super(looper);
        this.MSG_RETRY = 1000;
        this.DEFAULT_DELAY = 10000;
        this.MAX_DELAY = 1200000;
        this.currentDelay = DEFAULT_DELAY;
        this.running = new AtomicBoolean(false);
        this.receiver = new NetworkReceiver(this);
        registerReceiver(AppConfig.getContext());
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Nothing is handled unless canUpload and isAllowed are true and isEnabled is false; the
        // message is consumed and not requeued.
        if (!UploadConfig.canUpload() || !UploadConfig.isAllowed() || UploadConfig.isEnabled()) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 89) + UploadConfig.canUpload() + TextDecoder.decode(new byte[]{}, 30) + UploadConfig.isAllowed() + StringDecoder.decode(new byte[]{}, 253) + UploadConfig.isEnabled());
            return;
        }
        if (message.what == MSG_RETRY) {
            scheduleRetry();
            return;
        }
        // Any what other than MSG_RETRY is treated as a policy number and passed straight to
        // uploadPending.
        boolean uploadPending = UploadManager.getInstance().uploadPending(message.what);
        Logger2.log(TextDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 76) + uploadPending + TextDecoder.decode(new byte[]{}, 154) + message.what);
        if (!uploadPending) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 61));
            // A failed policy upload starts the retry chain only if none is already waiting, so
            // several failures share one retry at the current delay.
            if (!hasMessages(MSG_RETRY)) {
                sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                Logger2.log(TextDecoder.decode(new byte[]{}, 189), TextDecoder.decode(new byte[]{}, 73) + currentDelay);
            }
        }
    }

    /**
     * While a retry is queued, policy requests are dropped, so normal scheduling resumes only
     * after the retry chain ends. With immediate, a queued message for the same policy is replaced
     * by one sent at once. Otherwise an existing message is kept and the policy's configured
     * interval is used.
     */
    public void scheduleMessage(int policy, boolean immediate) {
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 0), TextDecoder.decode(new byte[]{}, 25) + policy);
            return;
        }
        if (immediate) {
            removeMessages(policy);
        }
        if (!hasMessages(policy)) {
            long delay;
            if (immediate) {
                delay = 0;
            } else {
                delay = UploadConfig.getInterval(policy);
            }
            Logger2.log(TextDecoder.decode(new byte[]{}, 214), TextDecoder.decode(new byte[]{}, 252) + policy + StringDecoder.decode(new byte[]{}, 106) + delay);
            sendDelayed(policy, delay);
        }
    }

    private void registerReceiver(Context context) {
        // Without a context no receiver is registered, so network changes are not observed.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TextDecoder.decode(new byte[]{}, 155));
            // Passing this handler as the scheduler makes the receiver's onReceive run on this
            // handler's looper; the null permission places no requirement on senders.
            context.registerReceiver(this.receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 250) + e);
        }
    }

    private void sendDelayed(int policy, long delay) {
        // Removing first keeps at most one message per policy in the queue.
        removeMessages(policy);
        Logger2.log(TextDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 209) + policy + StringDecoder.decode(new byte[]{}, 29) + delay);
        sendEmptyMessageDelayed(policy, delay);
    }

    /**
     * Returns the flag object itself, so changes made through it are seen by this handler.
     */
    public static AtomicBoolean getRunning(RetryHandler retryHandler) {
        return retryHandler.running;
    }

    public void start() {
        // The start work runs on TaskRunner rather than on the caller's thread.
        TaskRunner.post(new StartTask(this));
    }
}
