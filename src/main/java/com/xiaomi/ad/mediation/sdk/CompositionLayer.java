/*
 * Groups child layers under one animated layer. The constructor builds a BaseLayer per model,
 * pairs matted layers with their mattes, and links parents by id. Drawing, bounds, key paths,
 * caching and progress are then fanned out to children. An optional time-remap animation replaces
 * the incoming progress before it is passed down.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class CompositionLayer extends BaseLayer {
    public ValueAnimator2<Float, Float> progressAnimation;
    public final List<BaseLayer> children = new ArrayList<>();
    public final RectF childBounds = new RectF();
    public final RectF clipBounds = new RectF();
    public final Paint layerPaint = new Paint();
    public boolean hidden = true;

    public void setHidden(boolean isHidden) {
        this.hidden = isHidden;
    }

    public CompositionLayer(com.bytedance.adsdk.lottie.v drawable, tg layerModel, List<tg> layerModels, LayerComposition composition) {
        super(drawable, layerModel);


        AnimatableValue timeRemapping = layerModel.m();
        if (timeRemapping != null) {
            progressAnimation = timeRemapping.createAnimation();
            addAnimation(progressAnimation);
            progressAnimation.addUpdateListener(this);
        } else {
            progressAnimation = null;
        }

        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());

        BaseLayer mattedLayer = null;
        // Walks the models from last to first and inserts at index 0, so children keep the models'
        // order. A layer whose v() is INVERT or ADD takes the next layer built (the model before
        // it) as its matte, not as a child. For example, [M, A] with A set to INVERT gives
        // children [A], with M as A's matte.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            tg lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.create(this, lm, drawable, composition);
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.getLayerModel().h(), layer);

            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                children.add(0, layer);

                switch (lm.v()) {
                    case INVERT:
                    case ADD:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        // Parents are linked only after every layer exists, since a parent may appear later in the
        // list; a b() id with no matching layer leaves the layer unparented.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
            if (layerView == null) {
                continue;
            }
            BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().b());
            if (parentLayer != null) {
                layerView.setParentLayer(parentLayer);
            }
        }
    }

    @Override
    public void setCacheEnabled(boolean cache) {
        super.setCacheEnabled(cache);

        for (BaseLayer layer : children) {
            layer.setCacheEnabled(cache);
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        TraceLog.beginSection(StringDecoder2.decode(new byte[]{}, 234));
        clipBounds.set(0, 0, layerModel.q(), layerModel.x());
        matrix.mapRect(clipBounds);

        // With several children and partial alpha, one offscreen layer drawn at parentAlpha, with
        // the children at 255, applies the alpha once to the whole group, so overlaps are not
        // blended twice.
        boolean isUsingOffscreenLayer = drawable.l() && children.size() > 1 && parentAlpha != 255;
        if (isUsingOffscreenLayer) {
            layerPaint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, clipBounds, layerPaint);
        } else {
            canvas.save();
        }

        int childAlpha = isUsingOffscreenLayer ? 255 : parentAlpha;
        // Children are drawn from last to first. A child is drawn when clipBounds is empty or
        // clipRect leaves a non-empty clip. It is also drawn, skipping that test, when hidden is
        // false and the model's r() equals a fixed string.
        for (int i = children.size() - 1; i >= 0; i--) {
            final boolean released;
            if (!hidden) {
                String adId = layerModel.r();
                if (StringDecoder2.decode(new byte[]{}, 128).equals(adId)) {
                    released = true;
                } else {
                    released = false;
                }
            } else {
                released = false;
            }

            if (released || clipBounds.isEmpty() || canvas.clipRect(clipBounds)) {
                BaseLayer layer = children.get(i);
                layer.draw(canvas, matrix, childAlpha);
            }
        }

        canvas.restore();
        TraceLog.endSection(StringDecoder.decode(new byte[]{}, 129));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // childBounds is a shared scratch rect, reset before each child so a previous child's
        // bounds never leak into the union.
        for (int i = children.size() - 1; i >= 0; i--) {
            childBounds.set(0, 0, 0, 0);
            BaseLayer layer = children.get(i);
            layer.getBounds(childBounds, boundsMatrix, true);
            outBounds.union(childBounds);
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        for (int i = 0; i < children.size(); i++) {
            BaseLayer layer = children.get(i);
            layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback2<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback only clears the callback on an existing animation. A non-null one
        // installs a new callback-driven progressAnimation and registers this layer for its
        // updates.
        if (property == AnimationProperty.TIME_REMAP) {
            if (callback == null) {
                if (progressAnimation != null) {
                    progressAnimation.setValueCallback(null);
                }
            } else {
                progressAnimation = new ValueCallbackAnimator<>(callback);
                progressAnimation.addUpdateListener(this);
                addAnimation(progressAnimation);
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);

        float timeOffset = 0;
        if (progressAnimation != null) {
            // Example: value 2, f().i() 30, startDelay 0 and w().b() 119.99 give (2*30-0)/120.0 =
            // 0.5. The added 0.01 keeps the divisor non-zero when b() is 0.
            float animationDuration = (drawable.w().b() + 0.01f);
            float startDelay = layerModel.f().j();
            timeOffset = (progressAnimation.getValue() * layerModel.f().i());
            timeOffset -= startDelay;
            timeOffset /= animationDuration;
            progress = timeOffset;
        }
        if (progressAnimation == null) {
            progress -= layerModel.d();
        }
        // Without remapping, progress 0.6 and d() 0.1 give 0.5, and an a() of 2 halves that to
        // 0.25. The zero check avoids dividing by zero, and the division is skipped when r()
        // equals a fixed string.
        if (layerModel.a() != 0f) {
            String adId = layerModel.r();
            if (!StringDecoder.decode(new byte[]{}, 91).equals(adId)) {
                progress /= layerModel.a();
            }
        }

        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).setProgress(progress);
        }
    }
}
