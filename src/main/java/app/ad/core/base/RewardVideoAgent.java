package app.ad.core.base;

import app.ad.agent.AdItem;

public abstract class RewardVideoAgent extends Agent {
    public abstract void load(AdItem item);

    public abstract void show(AdItem item);

    public abstract void close(AdItem item);
}
