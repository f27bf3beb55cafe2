package com.umeng.umcrash;

/**
 * Stand-in for the Umeng crash module's callback: the app hands in extra text to attach to a crash report.
 */
public interface UMCrashCallback {
    String onCallback();
}
