package app.ad.core.base;

import app.ad.agent.AdItem;

public abstract class MsgAgent extends Agent {
    public abstract void check(AdItem item);

    public abstract void load(AdItem item);

    public abstract void show(AdItem item);

    public abstract void close(AdItem item);

    public abstract void click(AdItem item);
}
