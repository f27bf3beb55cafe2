package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch framework's call result: isSupported says whether a patch answered, result its value.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
