package sysinfo.Pgl;

import android.content.Context;

import java.util.Objects;

/**
 * Returns the value of CpuInfo.adItem as a string, or -1 on error.
 */
public final class ProcessCountReader extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        CpuInfo ci = CpuInfo.reportAndShow(ctx);
        Objects.requireNonNull(ci);
        int count = -1;
        try {
            synchronized (ci) {
                count = ci.adItem();
            }
        } catch (Exception e) {
            count = -1;
        }
        return String.valueOf(count);
    }
}
