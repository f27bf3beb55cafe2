package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch framework (Robust) bundled with the game-centre SDK: a patched method asks the proxy
 * first. No patch is loaded here, so no call is handled (isSupported false) and the method's own code runs.
 */
public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
