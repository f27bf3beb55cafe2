package app.core.store.version.image;

import android.graphics.Bitmap;

class ShowNoticeTask implements Runnable {
    final Poller outer;
    private final Bitmap bitmap;

    ShowNoticeTask(Poller outer, Bitmap bitmap) {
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
