package sysinfo.Pgl;

import android.content.Context;

/**
 * Calls SettingsManager.getLabel for the app context.
 */
public final class CacheResetter extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        SettingsManager.reportAndShow(ctx).getLabel();
        return null;
    }
}
