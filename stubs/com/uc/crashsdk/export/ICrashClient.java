package com.uc.crashsdk.export;

import java.io.File;

/**
 * Stand-in for the crash SDK's client callback interface (used by the Umeng crash module): the SDK calls these when a
 * crash is recorded, restarts, writes or uploads a log. No crash SDK runs here, so only the app's own code calls them.
 */
public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isJava);

    void onClientProcessLogGenerated(String processName, File logFile, String logType);

    String onGetCallbackInfo(String category, boolean isJava);

    void onLogGenerated(File logFile, String logType);

    File onBeforeUploadLog(File logFile);
}
