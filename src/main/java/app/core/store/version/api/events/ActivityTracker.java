/*
 * Declares per-activity lifecycle callbacks (created, paused, resumed, stopped), setup hooks
 * taking the application and a context, and a flush call.
 */
package app.core.store.version.api.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ActivityTracker {
    void flush();

    void init(Application application);

    void onCreated(Activity activity);

    void onPaused(Activity activity);

    void onResumed(Activity activity);

    void onStopped(Activity activity);

    void initContext(Context context);

    void setup(Application application, Context context);
}
