/*
 * Callback receiving a string together with an integer as its result.
 */
package app.core.store.version.api.markers;

public interface ResultListener {
    void onResult(String str, int i);
}
