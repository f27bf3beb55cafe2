package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a device-id service and waits, off the main thread, for its binder.
 */
public final class ServiceBinder implements ServiceConnection {
    private static final long TIMEOUT_MS = 3000;
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    /** The service's binder, or null when it can't be bound or does not answer in time. */
    public IBinder bind(Context context, Intent intent) {
        try {
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            return binders.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    public void unbind(Context context) {
        try {
            context.unbindService(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            binders.offer(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
