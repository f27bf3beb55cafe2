/*
 * One-method string callback, shaped like Callback but not interchangeable.
 */
package app.cache.listener;

public interface ResultCallback {
    public void onResult(String result);
}
