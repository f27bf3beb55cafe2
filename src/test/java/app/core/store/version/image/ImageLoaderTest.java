package app.core.store.version.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    static class Result implements ImageLoader.ImageListener {
        Bitmap bitmap;
        String error;
        boolean done;

        @Override
        public void onFailed(String imageUrl, String message) {
            error = message;
            done = true;
        }

        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {
            this.bitmap = bitmap;
            done = true;
        }
    }

    private static void await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aCachedImageFileIsDecodedOffTheMainThreadAndDelivered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "ad.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
        String url = "http://127.0.0.1/ad.png";
        ImageLoader loader = ImageLoader.getInstance();
        loader.cache.put(url, file.getAbsolutePath());

        Result result = new Result();
        loader.loadImage(context, url, result);
        await(result);
        assertNull(result.error);
        assertNotNull(result.bitmap);
        assertEquals(64, result.bitmap.getWidth());
        assertEquals(32, result.bitmap.getHeight());
    }

    @Test
    public void aCachedEntryWhoseFileIsGoneIsReportedAsFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/gone.png";
        ImageLoader loader = ImageLoader.getInstance();
        loader.cache.put(url, new File(context.getCacheDir(), "gone.png").getAbsolutePath());

        Result result = new Result();
        loader.loadImage(context, url, result);
        await(result);
        assertNull(result.bitmap);
        assertNotNull(result.error);
    }
}
