/*
 * Decodes the image whose file path the loader's cache records for key, on the TaskExecutor thread
 * that loadFromCache hands it to. A decoded bitmap is posted to the main thread inside an
 * ImageDeliveryTask, which reads key and listener back from this task. A missing file or a thrown
 * exception is reported to the listener directly on this worker thread instead.
 */
package app.core.store.version.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.core.store.version.task.BackgroundTask;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.SecondaryStringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

class CachedImageTask extends BackgroundTask {
    final ImageLoader outer;
    final String key;
    final ImageLoader.ImageListener listener;

    CachedImageTask(ImageLoader outer, String key, ImageLoader.ImageListener listener) {
        this.outer = outer;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void doWork() {
        if (new File(outer.cache.get(key)).exists()) {
            try {
                Logger2.info(StringDecoder.release(new byte[]{}, 41), SecondaryStringDecoder.release(new byte[]{}, 226) + outer.cache.get(key));
                final Bitmap bitmap = BitmapFactory.decodeFile(outer.cache.get(key));
                Logger2.info(StringDecoder.release(new byte[]{}, 201), SecondaryStringDecoder.release(new byte[]{}, 59) + (bitmap == null));
                Logger2.info(StringDecoder.release(new byte[]{}, 128), SecondaryStringDecoder.release(new byte[]{}, 243) + bitmap.getByteCount() + StringDecoder.release(new byte[]{}, 60) + ImageLoader.formatSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    MainThreadExecutor.getHandler().post(new ImageDeliveryTask(this, bitmap));
                }
                // Returning here skips the failure path, so a successful decode reaches the
                // listener only through the posted ImageDeliveryTask.
                return;
            } catch (Throwable t1) {
                listener.onFailed(key, SecondaryStringDecoder.release(new byte[]{}, 17));
                t1.printStackTrace();
            }
        } else {
            // The path is recorded but no file exists at it.
            listener.onFailed(key, StringDecoder.release(new byte[]{}, 185));
        }
    }
}
