package sysinfo.Pgl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Returns app version code.
 */
public final class VersionCodeReader extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        int code = -1;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            code = pi.versionCode;
        } catch (Throwable t) {
        }
        String debugMsg = (String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}) + code;
        return String.valueOf(code);
    }
}
