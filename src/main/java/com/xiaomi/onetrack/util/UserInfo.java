package com.xiaomi.onetrack.util;

/**
 * The signed-in user events are attributed to.
 */
public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
