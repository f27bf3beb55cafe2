package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the game-centre sign-in SDK's login listener: called once with the result code
 * (0 signed in, anything else not) and the account's user id (null when not signed in).
 */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String userId);
}
