/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

/** Base of the layers of a composition: model, parent and matte links, animations, progress, bounds. */
public abstract class BaseLayer implements ValueAnimator2.AnimatorUpdateListener {
    public final v drawable;
    public final tg layerModel;
    public final Matrix boundsMatrix = new Matrix();
    public final List<ValueAnimator2<?, ?>> animations = new ArrayList<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean cacheEnabled;
    public float progress;

    public BaseLayer(v drawable, tg layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
    }

    /** The layer for a model; layer kinds other than pre-compositions draw nothing in this stand-in. */
    public static BaseLayer create(CompositionLayer parent, tg model, v drawable, LayerComposition composition) {
        return new BaseLayer(drawable, model) {
            @Override
            public void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
            }
        };
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void setMatteLayer(BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void addAnimation(ValueAnimator2<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        drawLayer(canvas, parentMatrix, parentAlpha);
    }

    public abstract void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        resolveChildKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    public <T> void addValueCallback(T property, ValueCallback2<T> callback) {
    }

    public void setProgress(float progress) {
        this.progress = progress;
        for (ValueAnimator2<?, ?> animation : animations) {
            animation.setProgress(progress);
        }
    }

    @Override
    public void onValueChanged() {
    }
}
