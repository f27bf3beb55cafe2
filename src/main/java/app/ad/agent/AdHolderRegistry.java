package app.ad.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the holders of ad slots.
 */
public final class AdHolderRegistry {
    private static final AdHolderRegistry INSTANCE = new AdHolderRegistry();

    public final List<AdHolder> holders = new ArrayList<>();

    public static AdHolderRegistry instance() {
        return INSTANCE;
    }

    public synchronized void unregister(AdHolder holder) {
        holders.remove(holder);
    }
}
