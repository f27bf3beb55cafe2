package app.cache.common.base.config;

/**
 * Whether the minors' spending limit is switched on for this player, besides the remote config's switch.
 * Off until the account side switches it on.
 */
public final class AdSdkConfigHolder {
    private static final AdSdkConfigHolder INSTANCE = new AdSdkConfigHolder();

    private volatile boolean enabled;

    public static AdSdkConfigHolder getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
