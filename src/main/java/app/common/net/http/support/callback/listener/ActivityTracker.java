/*
 * Single-method interface: implementers act when a named item is released.
 */
package app.common.net.http.support.callback.listener;

public interface ActivityTracker {

    public void release(String name);

}
