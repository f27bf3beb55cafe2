package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.storage.RetryHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Events are batched and uploaded with retry and back-off: the app's start hands the SDK its context and
 * receivers, a received action schedules an upload check, the upload handlers wait their policy's interval.
 * Uploads stop before sending: the network check asks a hidden service name, the upload gate the ids of the
 * key exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private static final int MSG_RETRY = 1000;
    private static final int MSG_CHECK = 10;

    @Test
    public void receivedActionAfterAppStartSchedulesAnUploadCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppConfig.getContext());
        Handler scheduler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        scheduler.removeMessages(0);

        app.sendBroadcast(new Intent(""));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        long end = System.currentTimeMillis() + 10000;
        while (!scheduler.hasMessages(0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(scheduler.hasMessages(0));
    }

    @Test
    public void retryHandlerWaitsThePolicyIntervalThenStopsWithoutIds() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        RetryHandler handler = new RetryHandler(Looper.getMainLooper());

        handler.scheduleMessage(1, false);
        main.idleFor(Duration.ofMillis(14999));
        assertTrue(handler.hasMessages(1));
        main.idleFor(Duration.ofMillis(1));
        assertFalse(handler.hasMessages(1));
        // no ids were exchanged, so the handler may not upload and schedules no retry
        assertFalse(UploadConfig.canUpload());
        assertFalse(handler.hasMessages(MSG_RETRY));

        handler.scheduleMessage(2, true);
        assertTrue(handler.hasMessages(2));
    }

    @Test
    public void pendingRetryHoldsBackNewUploads() {
        RetryHandler handler = new RetryHandler(Looper.getMainLooper());
        handler.sendEmptyMessageDelayed(MSG_RETRY, 10000);

        handler.scheduleMessage(0, false);

        assertFalse(handler.hasMessages(0));
    }

    @Test
    public void schedulerKeepsOneCheckPerTypeAndUploadsNothingWhileTheNetworkReadsAsDown() {
        UploadScheduler.SchedulerHandler handler = new UploadScheduler.SchedulerHandler(Looper.getMainLooper());
        handler.schedule(1);
        assertTrue(handler.hasMessages(1));

        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(RuntimeEnvironment.getApplication()));
        assertFalse(NetworkUtils.isNetworkConnected());
        handler.sendEmptyMessage(MSG_CHECK);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler.hasMessages(0));
    }
}
