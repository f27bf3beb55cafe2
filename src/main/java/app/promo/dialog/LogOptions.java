package app.promo.dialog;

import android.util.Log;

/**
 * Log options: the lowest priority written (android.util.Log). Built with {@link Builder}: defaults first,
 * then verbose when enabled.
 */
public final class LogOptions {
    private final int level;

    private LogOptions(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public static final class Builder {
        private int level = Log.INFO;
        private LogOptions built;

        /** The defaults: informational messages and above. */
        public void setDefaults() {
            level = Log.INFO;
        }

        /** Everything is written when enabled. */
        public void setVerbose(boolean enabled) {
            level = enabled ? Log.VERBOSE : Log.INFO;
        }

        public LogOptions build() {
            built = new LogOptions(level);
            return built;
        }

        /** The options built last, or null before build. */
        public LogOptions getBuilt() {
            return built;
        }
    }
}
