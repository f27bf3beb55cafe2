/*
 * Same no-argument shape as CompletionListener, but a separate type.
 */
package app.cache.listener;

public interface DoneListener {
    public void onResult();
}
