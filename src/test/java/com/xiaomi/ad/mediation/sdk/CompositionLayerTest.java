package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CompositionLayerTest {

    private static tg layer(LayerComposition composition, long id, String name) {
        tg model = new tg();
        model.composition = composition;
        model.id = id;
        model.name = name;
        return model;
    }

    @Test
    public void mattesParentsAndProgressOfChildLayers() {
        LayerComposition composition = new LayerComposition();
        tg matte = layer(composition, 1, "matte");
        tg content = layer(composition, 2, "content");
        content.matteType = tg.MatteType.INVERT;
        content.parentId = 3;
        tg parent = layer(composition, 3, "parent");
        composition.layers.addAll(Arrays.asList(matte, content, parent));
        tg root = layer(composition, 0, "root");
        root.startProgress = 0.1f;
        root.timeStretch = 2f;

        CompositionLayer layer = new CompositionLayer(new v(composition), root, composition.layers, composition);

        // the matte layer is not drawn by itself: it masks the layer after it
        assertEquals(2, layer.children.size());
        BaseLayer contentLayer = layer.children.get(0);
        assertSame(content, contentLayer.getLayerModel());
        assertSame(matte, contentLayer.matteLayer.getLayerModel());
        assertSame(layer.children.get(1), contentLayer.parentLayer);

        layer.setProgress(0.5f);
        assertEquals(0.2f, contentLayer.progress, 1e-6f);
    }
}
