/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the types and members the project calls.
 * It fetches and draws nothing: a load answers on the main thread with a stand-in ad (or an error when the
 * placement id is empty), and showing an ad calls the listener callbacks in their order.
 */
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Common part of the stand-in loaders: answers on the main thread, fails a request without placement id. */
public abstract class MMAdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String tagId;

    protected MMAdLoader(String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    /** Runs on the main thread: onError with the SDK's no-tag-id error when the placement id is empty, else onLoad. */
    protected void answer(final ErrorHandler onError, final Runnable onLoad) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tagId)) {
                    onError.onError(new MMAdError(MMAdError.ERROR_NO_TAG_ID, "empty tag id"));
                } else {
                    onLoad.run();
                }
            }
        });
    }

    protected static void post(Runnable r) {
        MAIN.post(r);
    }

    protected interface ErrorHandler {
        void onError(MMAdError error);
    }
}
