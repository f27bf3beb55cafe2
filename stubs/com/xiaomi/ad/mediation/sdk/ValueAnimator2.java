/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

/** An animated value: a fixed value, or the value a callback supplies; tells its listeners when progress moves. */
public class ValueAnimator2<K, A> {
    public interface AnimatorUpdateListener {
        void onValueChanged();
    }

    public final List<AnimatorUpdateListener> listeners = new ArrayList<>();
    public A value;
    public ValueCallback2<A> valueCallback;
    public float progress;

    public ValueAnimator2(A value) {
        this.value = value;
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(ValueCallback2<A> callback) {
        this.valueCallback = callback;
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (AnimatorUpdateListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public A getValue() {
        return valueCallback != null ? valueCallback.getValue() : value;
    }
}
