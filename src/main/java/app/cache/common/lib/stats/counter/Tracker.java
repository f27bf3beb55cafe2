package app.cache.common.lib.stats.counter;

/**
 * A spending counter kept outside the limit's own preferences: the amount spent so far (fen) and each new payment.
 */
public interface Tracker {
    int getCount();

    void record(int amount);
}
