package sysinfo.Pgl;

import android.content.Context;

/**
 * Returns the value DeviceInfo.release gives for the app context.
 */
public final class SignatureReader extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        String sig = DeviceInfo.release(ctx);
        return sig;
    }
}
