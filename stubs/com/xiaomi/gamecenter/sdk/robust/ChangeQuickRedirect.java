package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch framework's redirect marker: a patched class would hold one. No patch is loaded here.
 */
public interface ChangeQuickRedirect {
}
