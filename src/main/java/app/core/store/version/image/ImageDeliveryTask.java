/*
 * Runs on the main thread to pass the decoded bitmap to the listener of its CachedImageTask, and
 * catches anything the listener throws.
 */
package app.core.store.version.image;

import android.graphics.Bitmap;

class ImageDeliveryTask implements Runnable {
    final CachedImageTask outer;
    private final Bitmap bitmap;

    ImageDeliveryTask(CachedImageTask outer, Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            outer.listener.onLoaded(outer.key, bitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
