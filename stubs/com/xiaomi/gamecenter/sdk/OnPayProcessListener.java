package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the game-centre billing SDK's pay listener: the SDK calls it once with the pay result code
 * (0 paid, -12 or -18004 cancelled, -102 not signed in, anything else failed).
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
