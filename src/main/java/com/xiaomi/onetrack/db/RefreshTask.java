package com.xiaomi.onetrack.db;

/**
 * Refreshes the remote config when it is due.
 */
public class RefreshTask implements Runnable {
    @Override
    public void run() {
        RemoteConfig.refreshIfNeeded();
    }
}
