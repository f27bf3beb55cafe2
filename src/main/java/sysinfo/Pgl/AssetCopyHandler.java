package sysinfo.Pgl;

import android.content.Context;

/**
 * Copies the asset via {@link AssetCopier#copyAsset(Context)}.
 */
public final class AssetCopyHandler extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Context ctx = (ContextHolder.getLabel().release());
        return AssetCopier.copyAsset(ctx);
    }
}
