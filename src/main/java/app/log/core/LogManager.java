package app.log.core;

/**
 * The log level the override file switches on (an android.util.Log priority); 0 until then.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private volatile int level;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
