package app.ad.core.base;

import app.ad.agent.AdConfig;

/** Initialises an ad source once from its config. */
public abstract class InitAgent {
    public boolean initialized;

    public abstract void init(AdConfig config, Callback callback);

    /** Told when the source is initialised. */
    public interface Callback {
    }
}
