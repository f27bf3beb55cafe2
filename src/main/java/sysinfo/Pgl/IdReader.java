package sysinfo.Pgl;

import android.content.Context;

/**
 * Returns the id provided by SettingsManager.
 */
public final class IdReader extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        SettingsManager sm = SettingsManager.reportAndShow(ctx);
        String id = sm.release();
        return id;
    }
}
