package app.analytics.core.config.loader;

import android.os.SystemClock;

import java.util.Date;

import app.config.loader.TimeSync;

/**
 * The reporting clock: the time stamped on each report, and how long the clock has run since it was started.
 */
public final class ReportClock {
    private static final ReportClock INSTANCE = new ReportClock();

    /** Whether the clock has been started. */
    public boolean started;
    private long startedAt;

    private ReportClock() {
    }

    public static ReportClock instance() {
        return INSTANCE;
    }

    /** Starts the clock (once). */
    public void start() {
        if (!started) {
            started = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public Date now() {
        return TimeSync.getInstance().getCurrentDate();
    }

    /** Milliseconds since the clock was started, 0 before. */
    public long elapsedMillis() {
        return started ? SystemClock.elapsedRealtime() - startedAt : 0L;
    }
}
