package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * On a network change, has the scheduler check the network (and upload once it is connected).
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static final int MSG_CHECK = 10;
    public final UploadScheduler scheduler;

    public ConnectivityReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Handler handler = UploadScheduler.getHandler(scheduler);
        handler.removeMessages(MSG_CHECK);
        handler.sendEmptyMessage(MSG_CHECK);
    }
}
