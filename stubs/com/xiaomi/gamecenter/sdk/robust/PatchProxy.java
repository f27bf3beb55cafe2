package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch framework's dispatcher. No patch is ever loaded, so every call answers
 * "not supported" and the caller runs its own body.
 */
public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
