package sysinfo.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Checks if the app is debuggable.
 */
public final class DebuggableCheck extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        boolean debuggable = false;
        try {
            Context ctx = (ContextHolder.getLabel().release());
            if (ctx != null) {
                ApplicationInfo ai = ctx.getApplicationInfo();
                debuggable = (ai != null) && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Throwable t) {
            debuggable = false;
        }
        return debuggable;
    }
}
