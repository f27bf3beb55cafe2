/*
 * Holds two process-wide static booleans, both false until code assigns them.
 */
package app.identity.client;

/**
 * Feature flags.
 */
public class FeatureFlags {

    public static boolean supported;
    public static boolean verbose;
}
