package app.cache.listener;

/**
 * Signals completion only; no result value is passed.
 */
public interface NativeImageAdView {
    public void onResult();
}
