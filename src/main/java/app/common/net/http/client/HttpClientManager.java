/*
 * Sends HTTP requests through one OkHttpClient that is shared through a lazily created instance.
 * The client is built with timeouts taken from HttpConfig and no proxy. The get and post methods
 * build a Request and run it on the caller's thread. They copy the status code, message and body
 * into a new HttpResult, which is returned even when the call throws. getAsync enqueues the
 * request instead and hands the HttpResult to a callback. The post helpers wrap content in a
 * RequestBody and delegate to postPayloadForString (reply read as text) or postPayloadForBytes
 * (reply kept as raw bytes).
 */
package app.common.net.http.client;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.ByteStringDecoder;
import app.Strings.Strings.Decoder.Cipher2.IndexedStringDecoder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    public static String TAG = "HttpClientManager";
    /**
     * Being volatile lets the unlocked read in getInstance see a fully constructed object.
     */
    public static volatile HttpClientManager instance = null;

    // Lazily creates the shared instance under the lock.
    public static HttpClientManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if(instance == null) {
            lock.lock();
            if(instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * Guards only the creation of the shared instance.
     */
    public static ReentrantLock lock = new ReentrantLock();

    public HttpConfig config;
    public OkHttpClient client;
    /**
     * Put into the HttpResult when an async call fails, so callbacks can tell it apart from real
     * HTTP status codes, which are never negative.
     */
    public static int ERROR_CODE = -1;

    public HttpClientManager() {
        try {
            config = new HttpConfig();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // HttpConfig values are read as seconds.
            builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes every connection go direct, bypassing any system proxy selector.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
        }
    }

    public static String getTag() {
        return TAG;
    }

    public HttpResult get(String url) {
        // With null params, buildUrl returns the URL unchanged.
        return get(url, null);
    }

    public HttpResult get(String url, Map<String, String> params) {

        Request.Builder builder = new Request.Builder();

        builder.url(buildUrl(url, params));

        builder.get();

        Request request = builder.build();

        HttpResult message = new HttpResult();
        try {
            // execute blocks the calling thread until a response arrives or an exception is
            // thrown.
            Response response = client.newCall(request).execute();
            message.setCode(response.code());
            message.setMessage(response.message());
            // Reads the whole body into memory. If any step throws, the result keeps only the
            // fields set so far, so callers should check the code.
            message.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    public void getAsync(String url, final Map<String, String> params, final HttpCallbacks.Callback callback, String activity) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(url, params));
            // Tags the request with the activity string so the call can later be matched by that
            // name.
            builder.tag(activity);
            builder.get();
            Request request = builder.build();
            final HttpResult message = new HttpResult();

            // enqueue returns at once, and both callbacks run on OkHttp's dispatcher thread, not
            // the caller's.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.info(getTag(), ByteStringDecoder.decode(new byte[]{}, 48) + e.toString());
                    if (callback != null) {
                        // A failure carries ERROR_CODE and the exception text, but no body.
                        message.setCode(ERROR_CODE);
                        message.setMessage(e.getMessage());
                        callback.onResult(message);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.info(getTag(), ByteStringDecoder.decode(new byte[]{}, 51) + response.toString());
                    // With no callback the body is not read, but the response is still closed
                    // below.
                    if (callback != null) {
                        message.setCode(response.code());
                        message.setMessage(response.message());
                        message.setBody(response.body().string());
                        callback.onResult(message);
                    }
                    // Closing releases the connection. It comes after the callback, whose body has
                    // already been read.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    public HttpResult postBytes(String url, byte[] content) {
        // The bytes are wrapped with a media type and the reply is read back as raw bytes.
        RequestBody requestBody = RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 176)), content);
        return postPayloadForBytes(url, requestBody);
    }

    public HttpResult postString(String url, String content) {
        // The string content is sent and the reply is read as text.
        RequestBody payload = RequestBody.create(MediaType.parse(IndexedStringDecoder.decode(new byte[]{}, 217)), content);
        return postPayloadForString(url, payload);
    }

    public HttpResult postBytesForString(String url, byte[] bytes) {
        // Binary content is sent, but the reply is read as text.
        RequestBody payload = RequestBody.create(MediaType.parse(IndexedStringDecoder.decode(new byte[]{}, 205)), bytes);
        return postPayloadForString(url, payload);
    }

    public HttpResult postPayloadForString(String url, RequestBody payload) {
        Logger2.info(TAG, ByteStringDecoder.decode(new byte[]{}, 0) + url + ByteStringDecoder.decode(new byte[]{}, 152) + payload.toString());

        Request.Builder builder = new Request.Builder();

        // The URL is used as given, and no query parameters are appended.
        builder.url(url);

        builder.post(payload);

        Request request = builder.build();

        HttpResult message = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            message.setCode(response.code());
            message.setMessage(response.message());
            message.setBody(response.body().string());
        } catch (Exception e) {
            // Errors are only logged. The caller gets a partly filled result.
            Logger2.warn(TAG, e.getMessage());
        }

        return message;
    }


    public HttpResult postPayloadForBytes(String url, RequestBody payload) {
        Logger2.info(TAG, IndexedStringDecoder.decode(new byte[]{}, 171) + url + ByteStringDecoder.decode(new byte[]{}, 157) + payload.toString());
        Request.Builder builder = new Request.Builder();

        builder.url(url);

        builder.post(payload);

        Request request = builder.build();

        HttpResult message = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            message.setCode(response.code());
            message.setMessage(response.message());
            // Keeps the reply as raw bytes for binary responses.
            message.setBodyBytes(response.body().bytes());
        } catch (Exception e) {
            Logger2.warn(TAG, e.getMessage());
        }

        return message;
    }

    // Appends every map entry to the given URL.
    public final String buildUrl(String next, Map<String, String> params) {
        if(params == null) {
            return next;
        }

        // An empty map yields a plain copy of the URL.
        StringBuilder builder = new StringBuilder(next);
        // Stays true only until the first entry has been written.
        boolean flag = true;
        // Entries are appended in the map's iteration order, and keys and values are added without
        // encoding.
        for (Map.Entry<String, String> entry : params.entrySet()) {

            // This branch runs only for the first entry, and only when the URL lacks the text
            // checked here. Otherwise every entry takes the separator below.
            if(flag && !next.contains(ByteStringDecoder.decode(new byte[]{}, 237))) {
                builder.append(ByteStringDecoder.decode(new byte[]{}, 114));
                builder.append(entry.getKey());
                builder.append(IndexedStringDecoder.decode(new byte[]{}, 121));
                builder.append(entry.getValue());

                flag = false;
                // Skips the general separator for the first entry.
                continue;
            }

            builder.append(ByteStringDecoder.decode(new byte[]{}, 105));
            builder.append(entry.getKey());
            builder.append(IndexedStringDecoder.decode(new byte[]{}, 168));
            builder.append(entry.getValue());
        }
        return builder.toString();
    }


}
