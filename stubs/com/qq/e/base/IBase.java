package com.qq.e.base;

/**
 * Stand-in for the Tencent ad SDK's marker interface IBase: an activity that implements it is the game activity
 * whose time on screen the app reports.
 */
public interface IBase {
}
