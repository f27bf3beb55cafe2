package app.ad.core.base;

import app.ad.agent.AdItem;
import app.ad.agent.AdView;

public abstract class BannerAgent extends Agent {
    public abstract void load(AdItem item);

    public abstract void show(AdItem item, AdView adView);

    public abstract void close(AdItem item);
}
