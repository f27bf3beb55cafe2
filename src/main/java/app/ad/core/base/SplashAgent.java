package app.ad.core.base;

import app.ad.agent.AdItem;
import app.ad.agent.AdView;

public abstract class SplashAgent extends Agent {
    public InitAgent initAgent;

    public abstract void load(AdItem item);

    public abstract void show(AdItem item, AdView adView);

    public abstract void close();

    public abstract void open(String key, String agent, String msg, String cfgUrl);
}
