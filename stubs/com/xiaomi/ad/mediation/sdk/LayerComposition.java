/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

/** A composition: its layers and timing. */
public class LayerComposition {
    public final List<tg> layers = new ArrayList<>();
    public float startFrame;
    public float endFrame;
    public float frameRate;

    public List<tg> getLayers() {
        return layers;
    }

    /** Duration in frames. */
    public float b() {
        return endFrame - startFrame;
    }

    /** Frame rate. */
    public float i() {
        return frameRate;
    }

    /** Start frame. */
    public float j() {
        return startFrame;
    }
}
