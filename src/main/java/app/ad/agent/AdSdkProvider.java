package app.ad.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the holders of ad slots.
 */
public final class AdSdkProvider {
    private static final AdSdkProvider INSTANCE = new AdSdkProvider();

    public final List<AdHolder> holders = new ArrayList<>();

    public static AdSdkProvider instance() {
        return INSTANCE;
    }

    public synchronized void unregister(AdHolder holder) {
        holders.remove(holder);
    }
}
