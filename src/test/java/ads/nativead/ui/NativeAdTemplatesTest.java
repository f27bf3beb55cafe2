package ads.nativead.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.sdk.core.nativead.splash.SplashAdView;
import ads.sdk.nativead.view.splash.TemplateAdView;
import ads.splash.view.AdOverlayView;
import ads.splash.view.FeedAdView;
import ads.splash.view.NativeAdBannerView;
import ads.splash.view.NativeAdCardView;
import adsdk.core.nativead.view.template.FloatNativeAdView;
import app.ad.agent.AdItem;
import app.ad.agent.AdView;
import app.video.ad.layout.VideoAdViewImpl;
import sdk.ads.nativead.ui.view.NativeImageAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTemplatesTest {

    interface Template {
        BaseNativeAdView make(Activity activity, VideoAdViewImpl data);
    }

    static class Host implements AdView {
        final Activity activity;
        View shown;

        Host(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void addAdView(View v, String key) {
            shown = v;
            activity.setContentView(v);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An ad record whose (hidden-keyed) size/position params read 100, with native data holding an image. */
    private VideoAdViewImpl adData(boolean withImage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("", "100");
        AdItem item = new AdItem(params);
        item.adId = 7;
        item.adType = 1;
        item.style = "1";
        VideoAdViewImpl data = new VideoAdViewImpl(activity, item);
        data.setTitle("title");
        data.setDescription("description");
        data.setSubtitle("open");
        if (withImage) {
            data.setBitmap(Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        }
        return data;
    }

    @Test
    public void eachTemplateBuiltFromAnAdRecordShowsBindsItsClickViewsAndCloses() {
        Template[] templates = {FeedAdView::new, NativeAdCardView::new, NativeAdBannerView::new, SplashAdView::new,
                FloatNativeAdView::new};
        for (Template template : templates) {
            VideoAdViewImpl data = adData(true);
            AdItem item = data.readConfig();
            final List<View> clickViews = new ArrayList<>();
            data.setLayoutListener((layout, views, lp) -> clickViews.addAll(views));
            BaseNativeAdView view = template.make(activity, data);
            String name = view.getClass().getSimpleName();
            assertTrue(name, view.isLoaded);

            Host host = new Host(activity);
            view.bindAd(host);
            assertSame(name, view, host.shown);
            assertEquals(name, 1, item.impressions);
            assertFalse(name, clickViews.isEmpty());
            view.onClick();

            final boolean[] closed = new boolean[1];
            view.setOnCloseListener(() -> closed[0] = true);
            view.destroy();
            assertTrue(name, closed[0]);
            assertNull(name, view.getParent());
            assertEquals(name, 0, view.getChildCount());
            assertNull(name, view.adData);
        }
    }

    @Test
    public void aShownTemplateIsNotBoundTwice() {
        VideoAdViewImpl data = adData(true);
        AdItem item = data.readConfig();
        BaseNativeAdView view = new FeedAdView(activity, data);
        view.bindAd(new Host(activity));
        Host second = new Host(activity);
        view.bindAd(second);
        assertNull(second.shown);
        assertEquals(1, item.impressions);
        assertNotNull(item.lastError);
    }

    @Test
    public void anImageThatFailsToLoadIsReportedOnTheAdRecord() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            Thread closer = new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                } catch (IOException ignored) {
                }
            });
            closer.start();
            VideoAdViewImpl data = adData(false);
            data.addKeywords(Collections.singletonList("http://127.0.0.1:" + server.getLocalPort() + "/ad.png"));
            AdItem item = data.readConfig();
            BaseNativeAdView view = new FloatNativeAdView(activity, data);
            assertFalse(view.isLoaded);
            long end = System.currentTimeMillis() + 10000;
            while (item.lastError == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(item.lastError);
            assertFalse(view.isLoaded);
            closer.join(5000);
        }
    }

    @Test
    public void aSplashAdOfTheSmallStylesFillsItsContainerWithTheAdsOwnView() {
        for (String style : new String[]{"9", "10", "11"}) {
            VideoAdViewImpl data = adData(false);
            data.readConfig().style = style;
            data.setContentView(new View(activity));
            SplashAdView view = new SplashAdView(activity, data);
            view.bindAd(new Host(activity));
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 300);
            View content = view.findViewById(com.zentetor.mhllx.mi.R.id.dve);
            assertTrue(style, content.getWidth() > 500 && content.getHeight() > 150);
        }
    }

    /** These constructors run into a hidden colour (Color.parseColor) or a hidden window-service name. */
    @Test
    public void templatesStoppingOnAHiddenValueGetThatFar() {
        assertStopsAt(() -> new AdOverlayView(activity, adData(true)), "android.graphics.Color", "parseColor");
        VideoAdViewImpl data = adData(true);
        data.readConfig().mediaType = "video";
        assertStopsAt(() -> new TemplateAdView(activity, data), "android.graphics.Color", "parseColor");
        assertStopsAt(() -> new NativeImageAdView(activity, adData(true)), NativeImageAdView.class.getName(), "refreshView");
        assertStopsAt(() -> new app.ad.agent.view.splash.NativeSplashView(activity, adData(true)), "android.graphics.Color", "parseColor");
    }

    /** The positioned banner takes the screen size through a hidden window-service name: no size, so it reports. */
    @Test
    public void thePositionedBannerWithoutAScreenSizeReportsAndStaysUnshown() {
        VideoAdViewImpl data = adData(true);
        data.readConfig().position = "bottom";
        BaseNativeAdView view = new ads.splash.view.BannerAdView(activity, data);
        assertFalse(view.isLoaded);
        assertNotNull(data.readConfig().lastError);
    }

    private static void assertStopsAt(Runnable construct, String className, String method) {
        try {
            construct.run();
            fail("built");
        } catch (RuntimeException e) {
            StackTraceElement top = e.getStackTrace()[0];
            for (StackTraceElement el : e.getStackTrace()) {
                if (!el.getClassName().startsWith("java.")) {
                    top = el;
                    break;
                }
            }
            assertEquals(className, top.getClassName());
            assertEquals(method, top.getMethodName());
        }
    }
}
