/*
 * Callback whose one method takes no arguments and returns nothing.
 */
package app.cache.listener;

public interface CompletionListener {
    public void onResult();
}
