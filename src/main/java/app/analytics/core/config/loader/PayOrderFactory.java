package app.analytics.core.config.loader;

import android.os.SystemClock;

import java.util.Date;

import app.config.loader.TimeSync;

/**
 * The reporting clock: the time stamped on each report, and how long the clock has run since it was started.
 */
public final class PayOrderFactory {
    private static final PayOrderFactory INSTANCE = new PayOrderFactory();

    /** Whether the clock has been started. */
    public boolean adItem;
    private long startedAt;

    private PayOrderFactory() {
    }

    public static PayOrderFactory instance() {
        return INSTANCE;
    }

    /** Starts the clock (once). */
    public void adItem() {
        if (!adItem) {
            adItem = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public Date now() {
        return TimeSync.getInstance().getCurrentDate();
    }

    /** Milliseconds since the clock was started, 0 before. */
    public long pendingRecords() {
        return adItem ? SystemClock.elapsedRealtime() - startedAt : 0L;
    }
}
