package app.core.base.base.util;

import app.config.loader.PrefsStore;

/**
 * Launch settings that the launcher records for the game: the launch mode and the last permission checked.
 */
public final class LaunchSettings {
    static final String KEY_MODE = "launch_mode";
    static final String KEY_PERMISSION = "permission_checked";

    private LaunchSettings() {
    }

    public static void setMode(int mode) {
        PrefsStore.putInt(KEY_MODE, mode);
    }

    public static void onPermissionsChecked(String permission) {
        PrefsStore.putString(KEY_PERMISSION, permission);
    }
}
