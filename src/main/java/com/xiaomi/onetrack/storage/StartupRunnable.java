/*
 * Startup work for a NetworkReceiver's handler: it starts the handler, then, if the network is
 * connected, queues one upload message each for policies 0, 1 and 2 at their configured intervals.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.db.UploadConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.TextDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class StartupRunnable implements Runnable {
    public final NetworkReceiver owner;

    public StartupRunnable(NetworkReceiver networkReceiver) {
        this.owner = networkReceiver;
    }

    @Override
    public void run() {
        // start runs before the connectivity check, so it happens even when offline or when the
        // check throws.
        this.owner.retryHandler.start();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder.decode(new byte[]{52, 112, 76, 43, 107, 102, 67, 85, 119, 75, 110, 69, 111, 100, 77, 61, 10}, 183), StringDecoder.decode(new byte[]{}, 185) + isNetworkConnected);
            if (isNetworkConnected) {
                for (int i : new int[]{0, 1, 2}) {
                    int interval = UploadConfig.getInterval(i);
                    // A policy that already has a queued message is skipped, so rerunning neither
                    // duplicates nor resets its timer.
                    if (!this.owner.retryHandler.hasMessages(i)) {
                        this.owner.retryHandler.sendEmptyMessageDelayed(i, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Failures in the check or scheduling are logged and swallowed.
            Logger2.log(StringDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 76) + e);
        }
    }
}
