/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

/** Supplies the value of an animated property in place of its keyframes. */
public interface ValueCallback2<T> {
    T getValue();
}
