package app.ad.core.base;

/** A per-type ad agent of an ad source (AdAgent dispatches to it by ad type). */
public abstract class Agent {
    /** Forgets the ad of that id after its time ran out. */
    public abstract void timeout(int id);
}
