package app.analytics.bridge.internal;

/**
 * The statistics service's start: remembers when reporting was set up.
 */
public final class StatService {
    private static final StatService INSTANCE = new StatService();

    private long initTime;

    private StatService() {
    }

    public static StatService getInstance() {
        return INSTANCE;
    }

    public void trackInit() {
        if (initTime == 0L) {
            initTime = System.currentTimeMillis();
        }
    }
}
