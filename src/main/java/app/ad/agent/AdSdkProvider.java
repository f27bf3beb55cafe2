package app.ad.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位持有者登记表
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
