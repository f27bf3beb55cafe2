/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

/** Properties a value callback can be set for. */
public final class AnimationProperty {
    public static final Float TIME_REMAP = 11f;

    private AnimationProperty() {
    }
}
