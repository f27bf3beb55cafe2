package com.xiaomi.onetrack.api;

/**
 * An event the host saved earlier, with the name, time, app id, channel and app version it was made under.
 */
public interface SavedEvent {
    String getEventName();

    long getTimestamp();

    String getAppId();

    String getChannel();

    String getAppVersion();

    String getAppVersionName();
}
