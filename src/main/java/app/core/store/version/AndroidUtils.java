package app.core.store.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Device/app check. The callers only show a yes/no answer and its meaning is not written: here it is whether the app is a debuggable build.
 */
public final class AndroidUtils {

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
