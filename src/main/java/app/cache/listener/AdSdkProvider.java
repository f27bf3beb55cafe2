package app.cache.listener;

/**
 * Receives a single string result from an asynchronous call.
 */
public interface AdSdkProvider {
    public void onResult(String result);
}
