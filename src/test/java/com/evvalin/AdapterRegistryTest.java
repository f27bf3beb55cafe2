package com.evvalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ads.adapter.SplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.agent.AdItem;
import app.ad.core.agent.AdAgent;
import app.ad.template.PageCache;
import app.sdk.sdk.ActivityTracker;

/** The keep-list names the ad-source adapter; the adapter is made from that class and takes ads. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRegistryTest {

    @Test
    public void splashAdapterIsFoundInTheRegistryAndMadeFromIt() throws Exception {
        PageCache.instance = null;
        ActivityTracker.instance = null;
        Class<?> adapterClass = null;
        for (Class<?> c : new AdapterRegistry().clzz) {
            if (AdAgent.class.isAssignableFrom(c)) {
                assertEquals("one ad-source adapter", null, adapterClass);
                adapterClass = c;
            }
        }
        assertSame(SplashAdapter.class, adapterClass);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdAgent adapter = (AdAgent) adapterClass.newInstance();
        assertTrue(adapter.init(activity));
        AdItem item = new AdItem();
        item.adId = 4;
        item.slotId = "slot";
        adapter.loadAD(item);
        assertSame(item, PageCache.getInstance().pages.get("4"));
    }
}
