package app.ad.core.base;

import app.ad.agent.AdItem;

public abstract class InterstitialAgent extends Agent {
    public abstract void load(AdItem item);

    public abstract void loadFull(AdItem item);

    public abstract void show(AdItem item);

    public abstract void showFull(AdItem item);

    public abstract void close(AdItem item);

    public abstract void closeFull(AdItem item);
}
