/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.LayerComposition;

/** The animation drawable. */
public class v {
    public boolean applyingOpacityToLayers;
    public LayerComposition composition;

    public v(LayerComposition composition) {
        this.composition = composition;
    }

    /** Whether layer opacity is applied to the whole layer (off-screen drawing). */
    public boolean l() {
        return applyingOpacityToLayers;
    }

    /** The composition shown. */
    public LayerComposition w() {
        return composition;
    }
}
