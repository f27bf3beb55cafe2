/*
 * Runs a task on the main thread: inline when already there, otherwise posted through
 * MainThreadExecutor.
 */
package app.config.loader;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThreadExecutor.post(runnable);
        }
    }
}
