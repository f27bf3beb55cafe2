package sysinfo.Pgl;

import android.content.Context;

/**
 * Returns package name.
 */
public final class PackageNameReader extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        return ctx != null ? ctx.getPackageName() : "";
    }
}
