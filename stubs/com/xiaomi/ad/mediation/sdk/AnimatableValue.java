/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

/** A float property of a layer model; its animation yields the value. */
public class AnimatableValue {
    public final float value;

    public AnimatableValue(float value) {
        this.value = value;
    }

    public ValueAnimator2<Float, Float> createAnimation() {
        return new ValueAnimator2<>(value);
    }
}
