/*
 * Extends the lifecycle contract with intent handling and forwarding of activity results.
 */
package app.core.store.version.api.events;

import android.app.Activity;
import android.content.Intent;

public interface AdManager extends ActivityTracker {

    void handleIntent(final Intent intent);

    void onActivityResult(Activity activity, int i, int i2, Intent intent);
}
