package app.sdk.ad.nativead.embedded;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ads.nativead.ui.NativeAdViewContract;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.ad.agent.AdView;
import app.video.ad.layout.VideoAdViewImpl;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedAdControllerTest {

    @Test
    public void anEmbeddedAdIsShownClickedAndClosedById() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("", "120");
        AdItem item = new AdItem(params);
        item.adId = 11;
        item.adType = 1;
        VideoAdViewImpl data = new VideoAdViewImpl(activity, item);
        data.setBitmap(Bitmap.createBitmap(120, 144, Bitmap.Config.ARGB_8888));
        final View[] shown = new View[1];
        AdView host = new AdView() {
            @Override
            public void addAdView(View v, String key) {
                shown[0] = v;
                activity.setContentView(v);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        EmbeddedAdController controller = new EmbeddedAdController();
        controller.putNativeData(11, data);
        assertTrue(controller.openEmbeddedAd(data, host));
        NativeAdViewContract view = controller.getBaseNativeViewById(11);
        assertNotNull(view);
        assertSame(view, shown[0]);
        assertTrue(item.impressions > 0);

        controller.eventCallBack(11, 1, null);
        controller.closeNativeAdById(11);
        assertNull(controller.getBaseNativeViewById(11));
        assertNull(controller.getNativeDataById(11));
        assertNull(shown[0].getParent());
        // a late click for the closed ad, or one for an id never shown, is ignored
        controller.eventCallBack(11, 1, null);
        controller.eventCallBack(99, 1, null);
    }

    @Test
    public void anAdWithoutNativeDataIsNotDispatched() {
        AdItem item = new AdItem(new HashMap<>());
        item.adId = 12;
        assertFalse(new EmbeddedAdController().dispatchNativeAd(item, null));
        assertNull(AdContainerManager.getInstance().findNativeData(item));
    }
}
