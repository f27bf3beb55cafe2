/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

/** An animated value supplied by a callback only. */
public class ValueCallbackAnimator<K, A> extends ValueAnimator2<K, A> {
    @SuppressWarnings("unchecked")
    public ValueCallbackAnimator(ValueCallback2<?> callback) {
        super(null);
        setValueCallback((ValueCallback2<A>) callback);
    }
}
