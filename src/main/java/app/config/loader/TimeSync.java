package app.config.loader;

import java.util.Date;

/**
 * The app's clock for reports. No server time reaches the app, so it reads the device clock.
 */
public final class TimeSync {

    private static final TimeSync INSTANCE = new TimeSync();

    private TimeSync() {
    }

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    public Date getCurrentDate() {
        return new Date(System.currentTimeMillis());
    }
}
