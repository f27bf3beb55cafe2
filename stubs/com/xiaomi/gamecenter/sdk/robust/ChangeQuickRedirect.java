package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch framework (Robust) bundled with the game-centre SDK: the type of a loaded patch.
 * No patch is ever loaded here.
 */
public interface ChangeQuickRedirect {
}
