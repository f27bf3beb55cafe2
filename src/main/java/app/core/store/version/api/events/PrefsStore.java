/*
 * Contract to store a JSON string through a context, or clear it.
 */
package app.core.store.version.api.events;

import android.content.Context;

public interface PrefsStore {
    void clear(Context context);

    void store(Context context, String jsonData);
}
