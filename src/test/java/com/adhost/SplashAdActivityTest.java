package com.adhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ads.sdk.core.nativead.splash.SplashAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.video.ad.layout.VideoAdViewImpl;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void theSplashOfTheGivenAdFillsThePageAndClosingItEndsThePage() {
        AdItem item = new AdItem(new HashMap<>());
        item.adId = 21;
        item.adType = 1;
        item.style = "2";
        VideoAdViewImpl data = (VideoAdViewImpl) AdContainerManager.getInstance().createView(item);
        data.setBitmap(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 13), 21);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.getChildAt(0);
        assertTrue(shown instanceof SplashAdView);
        assertEquals(1, item.impressions);

        ((SplashAdView) shown).destroy();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheAdThePageEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 13), 404);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
