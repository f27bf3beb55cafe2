package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.task.TaskRunner;

/**
 * On a network change, restarts the upload handler's schedule.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public NetworkReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskRunner.post(new StartupRunnable(this));
    }
}
