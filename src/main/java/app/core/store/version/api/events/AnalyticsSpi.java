/*
 * Adds two event-recording calls to the lifecycle contract: keyed object maps, and context-bound
 * string extras.
 */
package app.core.store.version.api.events;

import android.content.Context;

import java.util.HashMap;

public interface AnalyticsSpi extends ActivityTracker {

    void record(String key, HashMap<String, Object> args);

    void track(final Context context, String event, HashMap<String, String> extra);
}
