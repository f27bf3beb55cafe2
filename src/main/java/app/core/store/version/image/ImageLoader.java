/*
 * Downloads images with OkHttp, shrinks large ones, writes them to a private app directory and
 * records each url's file path in an in-memory LruCache so later requests decode from disk.
 * loadImage hands a cached url to a CachedImageTask on the TaskExecutor, adds a listener to a
 * download already in flight through the callbacks map, or starts a new request whose callback
 * samples, compresses and saves the bytes. notifySuccess and notifyFailure post to the main
 * thread, call every waiting listener and remove the url from callbacks, so the next call starts
 * afresh.
 */
package app.core.store.version.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.SecondaryStringDecoder;
import app.instance.base.reflect.SingletonBase;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.core.store.version.HashUtils;
import app.core.store.version.TaskExecutor;

public class ImageLoader extends SingletonBase {

    public OkHttpClient httpClient;
    /**
     * Maps an image url to the absolute path of its saved file, at most 500 entries; eviction
     * drops only the mapping, not the file.
     */
    public LruCache<String, String> cache;
    /**
     * Listeners waiting on a download, keyed by the original unencoded url; a key being present
     * marks a request in flight.
     */
    public ConcurrentHashMap<String, Set<ImageListener>> callbacks;

    @Deprecated
    public ImageLoader() {
        this.httpClient = new OkHttpClient();
        this.cache = new LruCache<>(500);
        this.callbacks = new ConcurrentHashMap<>();
        new LruCache<String, String>(500);
    }

    public interface ImageListener {
        void onFailed(String imageUrl, String message);
        void onLoaded(String imageUrl, Bitmap bitmap);
    }

    public static ImageLoader getInstance() {
        return (ImageLoader) SingletonBase.getInstance(ImageLoader.class);
    }

    /**
     * True only when a path is recorded and the whole file decodes, so each check costs a full
     * decode whose bitmap is thrown away.
     */
    public final boolean isCached(String imageUrl) {
        return (cache.get(imageUrl) != null && BitmapFactory.decodeFile(cache.get(imageUrl)) != null);
    }

    /**
     * A cached url is served from disk without touching callbacks. Otherwise the listener set is
     * registered before the request is enqueued, so calls for the same url that arrive during the
     * download join it instead of starting another.
     */
    public void loadImage(final Context context, final String imageUrl, ImageListener listener) {
        if (isCached(imageUrl)) {
            String info = StringDecoder.release(new byte[]{}, 67) + imageUrl;
            Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 248), info);
            loadFromCache(imageUrl, listener);
            return;
        } else {

            // Same url in flight: the listener joins the existing set and is called by the pending
            // notifySuccess or notifyFailure. Being a HashSet, one listener object registered
            // twice is called once.
            if (callbacks.containsKey(imageUrl)) {
                String info = SecondaryStringDecoder.release(new byte[]{}, 21) + imageUrl;
                Logger2.info(StringDecoder.release(new byte[]{}, 24), info);
                Set<ImageListener> listeners = callbacks.get(imageUrl);
                if (listeners == null) {
                    listeners = new HashSet<>();
                }
                listeners.add(listener);
                return;
            }
        }
        Set<ImageListener> listeners = new HashSet<>();
        listeners.add(listener);
        callbacks.put(imageUrl, listeners);
        try {
            // The request uses an encoded last path segment; callbacks stay keyed by the original url
            String requestUrl = imageUrl;
            // Everything after the last occurrence of the decoded separator is URL-encoded only if
            // needsEncoding matches it; with no separator the url is requested unchanged.
            int lastIndexOf = imageUrl.lastIndexOf(StringDecoder.release(new byte[]{}, 190));
            if (lastIndexOf != -1) {
                lastIndexOf++;
                if (lastIndexOf > 0) {
                    String substring = imageUrl.substring(lastIndexOf);
                    if (needsEncoding(substring)) {
                        substring = URLEncoder.encode(substring, StringDecoder.release(new byte[]{}, 28));
                    }
                    requestUrl = imageUrl.substring(0, lastIndexOf) + substring;
                }
            }
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(requestUrl);
            final Request request = builder.build();
            Logger2.info(StringDecoder.release(new byte[]{}, 150), SecondaryStringDecoder.release(new byte[]{}, 134) + imageUrl);
            Logger2.info(StringDecoder.release(new byte[]{}, 229), StringDecoder.release(new byte[]{}, 38) + requestUrl);
            // The callback runs on an OkHttp worker thread, so decoding, file writes and the Glide
            // wait below stay off the caller's thread.
            this.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure(imageUrl, StringDecoder.release(new byte[]{}, 77) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        byte[] bytes = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream boundsStream = new ByteArrayInputStream(bytes);
                        BitmapFactory.decodeStream(boundsStream, null, options);
                        boundsStream.close();
                        // Number of 80 KB blocks beyond the first, after sampling
                        int excessBlocks = bytes.length / 81920 - 1;
                        // Aims at about 262144 pixels: a 2048x1536 image gives
                        // ceil(sqrt(3145728/262144)) = ceil(3.46) = 4, kept as 4 by
                        // roundSampleSize, so it decodes at 512x384.
                        int sampleSize = roundSampleSize(options, -1, 262144);
                        options.inSampleSize = sampleSize;
                        if (sampleSize > 1) {
                            // Sampling by n divides the pixel count by n squared, and the byte
                            // estimate is scaled the same way: 409600 bytes at sample 4 gives
                            // 409600/16/81920 - 1 = -1.
                            excessBlocks = bytes.length / (sampleSize * sampleSize) / 81920 - 1;
                        }
                        Logger2.info(StringDecoder.release(new byte[]{}, 27), StringDecoder.release(new byte[]{}, 181) + formatSize(bytes.length));
                        if (excessBlocks > 1) {
                            Logger2.info(StringDecoder.release(new byte[]{}, 102), StringDecoder.release(new byte[]{}, 39) + options.inSampleSize);
                        }
                        options.inJustDecodeBounds = false;
                        // Sampled images and bodies of at least 81920 bytes are decoded smaller
                        // and re-encoded by compressAndSave; only an unsampled body under 81920
                        // bytes, where excessBlocks is -1, is saved exactly as downloaded.
                        if (sampleSize >= 2 || excessBlocks >= 0) {
                            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                            stream.close();
                            if (bitmap != null) {
                                Logger2.info(StringDecoder.release(new byte[]{}, 240), SecondaryStringDecoder.release(new byte[]{}, 123));
                                // The return value is ignored, so listeners get the bitmap decoded
                                // above, and notifySuccess recycles it after copying.
                                compressAndSave(context, 90, imageUrl, bitmap);
                                if (bitmap != null) {
                                    notifySuccess(imageUrl, bitmap);
                                    return;
                                }
                            }
                        } else {
                            Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 202), StringDecoder.release(new byte[]{}, 202));
                            saveToDisk(context, imageUrl, bytes);
                            Logger2.info(StringDecoder.release(new byte[]{}, 213), SecondaryStringDecoder.release(new byte[]{}, 243) + cache.get(imageUrl));
                            if (cache.get(imageUrl) != null) {
                                File file = new File(cache.get(imageUrl));
                                Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 168), file.exists() + SecondaryStringDecoder.release(new byte[]{}, 165) + cache.get(imageUrl) + SecondaryStringDecoder.release(new byte[]{}, 85) + file.getTotalSpace());
                            }
                            if (BitmapFactory.decodeFile(cache.get(imageUrl)) == null) {
                                Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 201), StringDecoder.release(new byte[]{}, 180));
                                decodeBytes(bytes);
                            }
                            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                            // Decoding the in-memory bytes does not depend on the file write
                            // having worked; Glide is tried only when this yields null.
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            if (bitmap != null) {
                                notifySuccess(imageUrl, bitmap);
                                return;
                            }
                            // Glide loads the original imageUrl, not the encoded requestUrl, and
                            // future.get() blocks this OkHttp thread until it finishes; a failure
                            // just leaves glideBitmap null.
                            Future<Bitmap> future = Glide.with(context).asBitmap().load(imageUrl).submit();
                            Bitmap glideBitmap = null;
                            try {
                                glideBitmap = future.get();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            if (glideBitmap != null) {
                                notifySuccess(imageUrl, glideBitmap);
                                return;
                            }
                        }
                        notifyFailure(imageUrl, StringDecoder.release(new byte[]{}, 183));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        notifyFailure(imageUrl, SecondaryStringDecoder.release(new byte[]{}, 164) + throwable.getMessage());
                    }
                }
            });
        } catch (Throwable throwable) {
            // Covers errors while building the request, such as an unparseable url or an unknown
            // charset name; the listener set is already registered, so notifyFailure finds it.
            notifyFailure(imageUrl, StringDecoder.release(new byte[]{}, 195) + throwable.getMessage());
        }
    }

    /**
     * Does nothing when the url has no pending listeners, for example once it has already been
     * notified. Otherwise every waiting listener gets onFailed on the main thread and the url is
     * removed, so a later loadImage sends a fresh request.
     */
    public final void notifyFailure(final String imageUrl, final String errorMessage) {
        if (callbacks.containsKey(imageUrl)) {
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageListener> listeners = callbacks.get(imageUrl);
                    if (listeners != null && listeners.size() > 0) {
                        for (ImageListener l : listeners) {
                            l.onFailed(imageUrl, errorMessage);
                        }
                        listeners.clear();
                    }
                    removeKey(imageUrl);
                }
            });
        }
    }

    /**
     * Re-encodes a decoded bitmap as JPEG when it has no alpha and as PNG otherwise, aiming at
     * 81920 bytes or less, saves the result under imageUrl and returns the bitmap last compressed,
     * which may be a resampled copy.
     */
    public final Bitmap compressAndSave(Context context, int quality, String imageUrl, Bitmap originBitmap) {
        Bitmap bitmap = originBitmap;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if(!bitmap.hasAlpha()) {
                Logger2.info(StringDecoder.release(new byte[]{}, 176), SecondaryStringDecoder.release(new byte[]{}, 218));
                format = Bitmap.CompressFormat.JPEG;
                // Lower the quality in steps of 5 until the data fits in 81920 bytes
                for (; baos.toByteArray().length > 81920 && quality > 5 || quality == 90; quality -= 5) {
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                }
            } else {
                Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 170), StringDecoder.release(new byte[]{}, 56));
                bitmap.compress(format, quality, baos);
                // Oversized PNG output is decoded again, sampled to about 65536 pixels in RGB_565,
                // which has no alpha channel, and re-encoded once with no further size check.
                if(baos.toByteArray().length > 81920) {
                    Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 52), SecondaryStringDecoder.release(new byte[]{}, 198) + formatSize(baos.toByteArray().length));
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, option);
                    int rate = roundSampleSize(option, -1, 64 * 1024);
                    option.inSampleSize = rate;
                    option.inJustDecodeBounds = false;
                    option.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, option);
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                }
            }
            saveToDisk(context, imageUrl, baos.toByteArray());

            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The file name is HashUtils.digestHex of the url. The path enters cache only after write and
     * close succeed; an IOException is logged and leaves cache unchanged.
     */
    public final void saveToDisk(Context context, String imageUrl, byte[] bytes) {
        File dir = context.getDir(SecondaryStringDecoder.release(new byte[]{}, 164), Context.MODE_PRIVATE);
        // Runs on every save: while cache is empty an existing directory is cleared, so files from
        // an earlier process, whose paths the in-memory cache no longer holds, are removed before
        // the first write.
        prepareDir(dir);
        try {
            File file = new File(dir.getAbsolutePath(), HashUtils.digestHex(imageUrl));
            Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 170), StringDecoder.release(new byte[]{}, 13) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes);
                Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 62), StringDecoder.release(new byte[]{}, 15) + formatSize(file.length()));
                fos.flush();
            } finally {
                fos.close();
            }
            cache.put(imageUrl, file.getAbsolutePath());
        } catch (IOException e) {
            String msg = StringDecoder.release(new byte[]{}, 233) + e.getMessage();
            Logger2.info(SecondaryStringDecoder.release(new byte[]{}, 199), msg);
        }
    }

    public final void removeKey(String imageUrl) {
        callbacks.remove(imageUrl);
    }

    /**
     * On the main thread each listener gets its own mutable RGB_565 copy, so none receives the
     * source bitmap; a copy that is null or throws becomes onFailed for that listener alone. The
     * source is recycled after the loop, and only when the set was non-empty.
     */
    public final void notifySuccess(final String imageUrl, final Bitmap bitmap) {
        if (callbacks.containsKey(imageUrl)) {
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageListener> listeners = callbacks.get(imageUrl);
                    if (listeners != null && listeners.size() > 0) {
                        for (ImageListener l : listeners) {
                            try {
                                final Bitmap resultBmp = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (resultBmp != null) {
                                    l.onLoaded(imageUrl, resultBmp);
                                } else {
                                    l.onFailed(imageUrl, SecondaryStringDecoder.release(new byte[]{}, 15));
                                }
                            } catch (Exception e) {
                                l.onFailed(imageUrl, StringDecoder.release(new byte[]{}, 57));
                            }
                        }
                        listeners.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removeKey(imageUrl);
                }
            });
        }
    }

    /**
     * Chooses the range by powers of 1024 and divides before applying the decimal pattern: 1536
     * bytes falls in the second range and is formatted from 1.5. Zero returns a fixed string
     * without formatting.
     */
    public static String formatBytes(long bytes) {
        DecimalFormat f = new DecimalFormat(StringDecoder.release(new byte[]{}, 161));
        if (bytes == 0) {
            return StringDecoder.release(new byte[]{}, 149);
        }
        if (bytes < 1024) {
            return f.format(bytes) + SecondaryStringDecoder.release(new byte[]{}, 13);
        } else if (bytes < 1024 * 1024) {
            return f.format(bytes / 1024.0) + SecondaryStringDecoder.release(new byte[]{}, 26);
        } else if (bytes < 1024 * 1024 * 1024) {
            double mb = bytes / 1024.0;
            return f.format(mb / 1024.0) + StringDecoder.release(new byte[]{}, 146);

        } else {
            return f.format(bytes / 1024.0 / 1024.0 / 1024.0) + SecondaryStringDecoder.release(new byte[]{}, 73);
        }
    }

    public static String formatSize(long sizeInBytes) {
        return formatBytes(sizeInBytes);
    }

    /**
     * Rounds up to a power of two while the computed size is at most 8, beyond that up to a
     * multiple of 8: 3 becomes 4, 8 stays 8, 10 becomes 16.
     */
    public static int roundSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Works on outWidth and outHeight from a bounds-only decode. lowerBound is the smallest factor
     * bringing w*h down to maxNumOfPixels; upperBound is the largest keeping both sides at least
     * minSideLength, 128 when that is -1. When they conflict the pixel limit wins. Example with
     * only a limit of 262144: 1000x1000 gives ceil(sqrt(3.81)) = 2.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));

        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * find succeeds on a match anywhere in the string, not just a whole-string match.
     */
    public boolean needsEncoding(String url) {
        String regex = StringDecoder.release(new byte[]{}, 119);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * Decodes at full size and returns the bitmap, or null when the bytes are not a decodable
     * image; the SoftReference is read at once and not kept.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 0x1;
        InputStream inputStream = new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> bmpRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, opts));
        Bitmap bitmap = bmpRef.get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * With no recorded path the listener fails synchronously on the caller's thread; otherwise
     * CachedImageTask decodes on the TaskExecutor and reports to this listener directly, never
     * through callbacks.
     */
    public final void loadFromCache(String imageUrl, ImageListener listener) {
        if (cache == null || cache.get(imageUrl) == null) {
            listener.onFailed(imageUrl, StringDecoder.release(new byte[]{}, 7));
        } else {
            TaskExecutor.getInstance().execute(new CachedImageTask(this, imageUrl, listener));
        }
    }

    public final void prepareDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {

            if (cache.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
    }

}
