/*
 * Single-method callback that hands one string to its implementer.
 */
package app.cache.listener;

public interface Callback {
    public void onResult(String s);
}
