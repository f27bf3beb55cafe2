package app.ad.agent;

/**
 * Ad event info (error/click) that an ad source hands to its listener; the callers read none of its members.
 */
public final class AdEventInfo {
}
