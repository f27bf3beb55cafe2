package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch framework (Robust) bundled with the game-centre SDK: whether a patch handled a call,
 * and its result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
