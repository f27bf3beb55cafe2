/*
 * Preloads an ad item's image and records the bitmap's pixel width and height as strings in an
 * item's parameter map. preload asks the container manager singleton for a view, then takes one of
 * three paths. It loads the first keyword address asynchronously through the image loader, or it
 * reuses a bitmap the view already holds, or it reports when the view has nothing to show. The
 * load callback writes sizes only when the view still has no bitmap.
 */
package app.ads.core.preview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.store.version.image.ImageLoader.ImageListener;
import app.sdk.base.util.common.Logger2;
import app.ad.agent.AdItem;
import app.ad.agent.AdContainerManager;
import app.video.ad.layout.VideoAdView;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class AdImagePreloader {

    // Loads the ad's first image (if any) and records the bitmap size in the item's params.
    public static void preload(final AdItem item) {
        if (item == null) {
            return;
        }
        // A null view means reportError and an early return, so none of the branches below ever
        // touch a missing view.
        final VideoAdView view = AdContainerManager.getInstance().createView(item);
        if (view == null) {
            item.reportError(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 177), "", "");
            return;
        }

        if (view.getKeywords() != null && view.getKeywords().size() > 0) {
            // Only the first keyword is used as the image address; any others are ignored.
            String config = view.getKeywords().get(0);
            app.core.store.version.image.ImageLoader.getInstance().loadImage(AdContainerManager.getInstance().getApplication(),
                    config, new ImageListener() {
                        @Override
                        public void onLoaded(String url, Bitmap bitmap) {
                            // The first bitmap wins: if the view already holds one by the time
                            // this callback runs, the new bitmap is dropped and no parameters are
                            // written.
                            if (bitmap != null && view.getBitmap() == null) {
                                view.setBitmap(bitmap);
                                // Sizes go into the view's own config item, while the log lines
                                // below use the base URL and path of the item passed in.
                                AdItem config = view.getConfig();
                                if (config != null) {
                                    HashMap<String, String> params = config.getParams();
                                    if (params != null) {
                                        params.put(StringDecoder2.signSalt(new byte[]{}, 140), String.valueOf(bitmap.getWidth()));
                                        params.put(StringDecoder2.signSalt(new byte[]{}, 80), String.valueOf(bitmap.getHeight()));
                                        String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 89)).append(item.getBaseUrl()).append(StringDecoder2.signSalt(new byte[]{}, 105)).append(item.getPath()).toString();
                                        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 164), message);
                                        // For a 320 by 50 bitmap this logs 320 and 50, separated
                                        // by a decoded string.
                                        String message1 = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 38)).append(bitmap.getWidth()).append(StringDecoder.decode(new byte[]{}, 197)).append(bitmap.getHeight()).toString();
                                        Logger2.info(StringDecoder2.signSalt(new byte[]{}, 176), message1);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(String url, String error) {
                            String message = new StringBuilder().append(StringDecoder2.signSalt(new byte[]{}, 49)).append(url).append(StringDecoder2.signSalt(new byte[]{}, 23)).append(error).toString();
                            // A failed load is reported through item.report, with the URL and
                            // error text joined into one message.
                            item.report(StringDecoder.decode(new byte[]{}, 161), message, "", "");
                        }
                    });

        } else if (view.getBitmap() != null) {
            // With no keywords but an existing bitmap, its size is recorded right away and nothing
            // is loaded.
            AdItem config = view.getConfig();
            if (config != null) {
                HashMap<String, String> params = config.getParams();
                if (params != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(view.getBitmap().getWidth()));
                    params.put(StringDecoder.decode(new byte[]{}, 39), String.valueOf(view.getBitmap().getHeight()));
                }
            }

        } else if (TextUtils.isEmpty(view.getDescription()) && view.getView() == null && !TextUtils.equals(view.getLabel(), StringDecoder.decode(new byte[]{}, 200))) {
            // This report is reached only with no keywords, no bitmap, an empty description, no
            // child view, and a label that differs from the decoded one.
            item.report(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 210), "", "");
        }
    }

}
