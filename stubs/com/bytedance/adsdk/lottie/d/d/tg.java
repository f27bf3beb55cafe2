/*
 * Stand-in for the ad SDK's repackaged Lottie animation library (outside code, obfuscated names kept as the
 * project calls them): only the members the project uses.
 */
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableValue;
import com.xiaomi.ad.mediation.sdk.LayerComposition;

/** The model of one layer of a composition. */
public class tg {
    public enum MatteType { NONE, ADD, INVERT, LUMA, LUMA_INVERTED, UNKNOWN }

    public LayerComposition composition;
    public String name = "";
    public long id;
    public long parentId = -1;
    public MatteType matteType = MatteType.NONE;
    public AnimatableValue timeRemapping;
    public float preCompWidth;
    public float preCompHeight;
    public float startProgress;
    public float timeStretch = 1f;

    /** Time remapping of a pre-composition, or null. */
    public AnimatableValue m() {
        return timeRemapping;
    }

    /** Layer id. */
    public long h() {
        return id;
    }

    public MatteType v() {
        return matteType;
    }

    /** Id of the parent layer, -1 for none. */
    public long b() {
        return parentId;
    }

    public float q() {
        return preCompWidth;
    }

    public float x() {
        return preCompHeight;
    }

    /** Layer name. */
    public String r() {
        return name;
    }

    /** The composition the layer belongs to. */
    public LayerComposition f() {
        return composition;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }
}
