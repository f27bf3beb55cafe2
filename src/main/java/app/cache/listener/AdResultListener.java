/*
 * Callback interface whose single method receives one string value.
 */
package app.cache.listener;

public interface AdResultListener {
    public void onResult(String ad);
}
