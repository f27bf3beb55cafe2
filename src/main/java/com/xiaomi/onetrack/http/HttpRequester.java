/*
 * Static HTTP helpers built on HttpURLConnection, sharing one connect timeout and one read
 * timeout. postBytes sends a raw byte body with identity, time and network headers. The get and
 * send variants go through doRequest, which can turn a parameter map into a query string and
 * optionally add a hash-based signature from buildSignature. isUrlReachable probes a URL and
 * follows redirects by hand. The request methods catch failures, log them and return null or a
 * boolean, and they close streams and the connection in finally blocks.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.crypto.IdConfigManager;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import app.Strings.Strings.Decoder.Cipher2.Cipher2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class HttpRequester {
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;
    /**
     * Log tag shared by every log call in the class.
     */
    private static String TAG = Cipher2.decode(new byte[] {}, 83);
    private static final String STRING_CONST_I = StringDecoder.decode(new byte[] {}, 255);
    private static final String STRING_CONST_J = Cipher2.decode(new byte[] {}, 10);
    private static final String STRING_CONST_K = Cipher2.decode(new byte[] {}, 124);
    private static final String STRING_CONST_L = StringDecoder.decode(new byte[] {}, 163);
    private static final String STRING_CONST_M = StringDecoder.decode(new byte[] {}, 209);
    private static final String STRING_CONST_N = Cipher2.decode(new byte[] {}, 168);
    public static final String STRING_CONST_C = Cipher2.decode(new byte[] {}, 73);
    public static final String STRING_CONST_D = StringDecoder.decode(new byte[] {}, 139);
    public static final String STRING_CONST_E = Cipher2.decode(new byte[] {}, 141);
    public static final String STRING_CONST_F = StringDecoder.decode(new byte[] {}, 237);
    public static final String STRING_CONST_G = Cipher2.decode(new byte[] {}, 255);
    /**
     * Caps how many redirect hops isUrlReachable follows before it stops probing and reports the
     * URL reachable.
     */
    private static final int MAX_REDIRECTS = 3;

    /**
     * Private so the class is used only through its static methods.
     */
    private HttpRequester() {
    }

    /**
     * Returns the response body as text, or null when an IOException occurs. body must be
     * non-null, because its length is read for logging before the try block.
     */
    public static String postBytes(String url, byte[] body) throws IOException {
        Logger2.debug(TAG, Cipher2.decode(new byte[] {}, 17) + url + Cipher2.decode(new byte[] {}, 50) + body.length);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        String result;
        try {
            connection = (HttpURLConnection) (new URL(url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode(new byte[] {}, 226));
            connection.setRequestProperty(StringDecoder.decode(new byte[] {}, 247), Cipher2.decode(new byte[] {}, 251));
            // Only the second id is sent; the array needs at least two entries, or an
            // ArrayIndexOutOfBoundsException escapes, since only IOException is caught here.
            String[] ids = IdConfigManager.getInstance().getIds();
            connection.setRequestProperty(Cipher2.decode(new byte[] {}, 46), ids[1]);
            connection.setRequestProperty(StringDecoder.decode(new byte[] {}, 121), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Cipher2.decode(new byte[] {}, 18), NetworkUtils.getNetType(AppConfig.getContext()).toString());
            connection.setRequestProperty(StringDecoder.decode(new byte[] {}, 207), AppConfig.getRequestHeaderValue());
            connection.setRequestProperty(Cipher2.decode(new byte[] {}, 145), Cipher2.decode(new byte[] {}, 82));
            Logger2.debug(TAG, Cipher2.decode(new byte[] {}, 14) + ids[1]);
            outputStream = connection.getOutputStream();
            outputStream.write(body, 0, body.length);
            outputStream.flush();
            // HttpURLConnection makes getInputStream throw an IOException for error status codes,
            // so such responses end in the catch block and return null rather than an error body.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] responseBytes = IOUtils.readFully(inputStream);
            Logger2.debug(TAG, String.format(StringDecoder.decode(new byte[] {}, 244), url, responseCode));
            result = new String(responseBytes, StringDecoder.decode(new byte[] {}, 55));
        } catch (IOException e) {
            Logger2.error(TAG, String.format(Cipher2.decode(new byte[] {}, 26), url, e.getMessage()));
            return null;
        } finally {
            // Cleanup runs on success and failure alike; the quiet helpers are called even when a
            // reference is still null because opening failed early.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            IOUtils.disconnectQuietly(connection);
        }

        return result;
    }

    public static String sendRequest(String url, Map<String, String> params) throws IOException {
        // Same as sendRequestWithSign with signing switched on.
        return sendRequestWithSign(url, params, true);
    }

    public static String sendRequestWithSign(String url, Map<String, String> params, boolean sign) throws IOException {
        // Passes a fixed method constant to doRequest, which picks its URL and body handling by
        // comparing against its own constants.
        return doRequest(Cipher2.decode(new byte[] {}, 252), url, params, sign);
    }

    /*
     * Checks whether the server is reachable. Redirects are followed manually up to MAX_REDIRECTS times;
     * a 5xx response or a failed request counts as unreachable, any other final response as reachable.
     */
    public static boolean isUrlReachable(String testUrl) {
        if (TextUtils.isEmpty(testUrl)) {
            Logger2.debug(TAG, Cipher2.decode(new byte[] {}, 180));
            return true;
        } else {
            HttpURLConnection connection = null;
            int redirectCount = 0;
            int responseCode = 0;
            String finalUrl = testUrl;

            try {
                while (true) {
                    // This check comes before the hop is counted. With 301, 302, 301, 302 the
                    // counter reaches 3 when the fourth request is made, and a fifth pass returns
                    // true without another request.
                    if (redirectCount >= MAX_REDIRECTS) {
                        Logger2.debug(TAG, StringDecoder.decode(new byte[] {}, 189));
                        return true;
                    }

                    // On the first pass responseCode is still 0, so the original URL is requested;
                    // later passes read the redirect target from a header of the previous
                    // connection.
                    if (responseCode / 100 == 3) {
                        ++redirectCount;
                        finalUrl = connection.getHeaderField(StringDecoder.decode(new byte[] {}, 20));
                        Logger2.debug(TAG, Cipher2.decode(new byte[] {}, 145) + finalUrl);
                    }

                    connection = (HttpURLConnection) (new URL(finalUrl)).openConnection();
                    // Redirects are turned off so each hop can be counted and logged here instead
                    // of being followed silently inside HttpURLConnection.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod(Cipher2.decode(new byte[] {}, 98));
                    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                    connection.setReadTimeout(READ_TIMEOUT_MS);
                    responseCode = connection.getResponseCode();
                    Logger2.debug(TAG, Cipher2.decode(new byte[] {}, 176) + finalUrl + Cipher2.decode(new byte[] {}, 101) + responseCode);
                    if (responseCode / 100 == 5) {
                        return false;
                    }

                    if (responseCode / 100 != 3) {
                        return true;
                    }
                }
            } catch (ProtocolException e) {
                // A protocol error whose message contains a given constant text is still treated
                // as reachable; any other protocol error, or an empty message, counts as
                // unreachable.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder.decode(new byte[] {}, 8))) {
                    Logger2.debug(TAG, StringDecoder.decode(new byte[] {}, 82));
                    return true;
                }
                return false;
            } catch (Exception e) {
                Logger2.error(TAG, Cipher2.decode(new byte[] {}, 198) + e.getMessage());
                return false;
            } finally {
                try {
                    IOUtils.disconnectQuietly(connection);
                } catch (Exception ignored) {
                    ;
                }

            }
        }
    }

    public static String get(String url) throws IOException {
        // No parameters, so doRequest builds no query and the URL is used unchanged.
        return getWithSign(url, null, false);
    }

    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return getWithSign(url, params, true);
    }

    public static String getWithSign(String url, Map<String, String> params, boolean sign) throws IOException {
        return doRequest(StringDecoder.decode(new byte[] {}, 228), url, params, sign);
    }

    /**
     * Returns the decoded response body, or null on any exception, so callers must check for null.
     * A null params map means no query string and no request body.
     */
    private static String doRequest(String method, String url, Map<String, String> params, boolean sign) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            String query;
            if (params == null) {
                query = null;
            } else {
                query = buildQueryString(params, sign);
            }

            // For one method constant a non-empty query is appended to the URL after a separator;
            // for the others the URL stays bare.
            String requestUrl = StringDecoder.decode(new byte[] {}, 96).equals(method) && query != null ? url + Cipher2.decode(new byte[] {}, 53) + query : url;
            connection = (HttpURLConnection) (new URL(requestUrl)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // The first branch only sets the request method. The second branch also sends the
            // query as the request body, but only when a query exists.
            if (Cipher2.decode(new byte[] {}, 216).equals(method)) {
                connection.setRequestMethod(StringDecoder.decode(new byte[] {}, 152));
            } else if (Cipher2.decode(new byte[] {}, 206).equals(method) && query != null) {
                connection.setRequestMethod(StringDecoder.decode(new byte[] {}, 230));
                connection.setRequestProperty(Cipher2.decode(new byte[] {}, 174), StringDecoder.decode(new byte[] {}, 81));
                connection.setDoOutput(true);
                // The query is encoded to bytes before the output stream is opened, so an
                // unsupported charset fails before any body is written.
                byte[] queryBytes = query.getBytes(StringDecoder.decode(new byte[] {}, 99));
                outputStream = connection.getOutputStream();
                outputStream.write(queryBytes, 0, queryBytes.length);
                outputStream.flush();
            }

            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] responseBytes = IOUtils.readFully(inputStream);
            Logger2.debug(TAG, String.format(StringDecoder.decode(new byte[] {}, 223), url, responseCode));
            return new String(responseBytes, Cipher2.decode(new byte[] {}, 149));
        } catch (Exception e) {
            Logger2.error(TAG, Cipher2.decode(new byte[] {}, 137), e);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            IOUtils.disconnectQuietly(connection);
        }

        return null;
    }

    /**
     * Entries with an empty or null key are skipped, and a null value is replaced by a constant
     * before encoding. Pairs follow the map's iteration order, so a HashMap gives no fixed order.
     */
    private static String buildQueryString(Map<String, String> params, boolean sign) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        try {
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // A separator goes in only after the first pair, so no leading separator is
                    // produced.
                    if (builder.length() > 0) {
                        builder.append(StringDecoder.decode(new byte[] {}, 188));
                    }

                    builder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[] {}, 196)));
                    builder.append(StringDecoder.decode(new byte[] {}, 199));
                    builder.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder.decode(new byte[] {}, 222) : entry.getValue(), StringDecoder.decode(new byte[] {}, 49)));
                }
            }

            // The signature covers the whole map, including values skipped or replaced above, and
            // is computed separately from the pairs just built.
            if (sign) {
                String signature = buildSignature(params);
                // If every key was empty, the signature pair is written alone, with no separator
                // in front.
                if (builder.length() > 0) {
                    builder.append(Cipher2.decode(new byte[] {}, 3));
                }

                builder.append(URLEncoder.encode(StringDecoder.decode(new byte[] {}, 212), StringDecoder.decode(new byte[] {}, 127)));
                builder.append(StringDecoder.decode(new byte[] {}, 235));
                builder.append(URLEncoder.encode(signature, Cipher2.decode(new byte[] {}, 230)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, Cipher2.decode(new byte[] {}, 243));
        }

        return builder.toString();
    }

    // Concatenates the non-empty keys in sorted order with their values, appends a suffix and hashes the result.
    public static String buildSignature(Map<String, String> params) {
        // With a null map only the suffix is hashed. Keys are sorted first, so {b=2, a=1} produces
        // "a1b2" plus the suffix whatever the map's order. A null value adds the text "null",
        // because StringBuilder appends null that way.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            ArrayList<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            Iterator<String> iterator = keys.iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    builder.append(key).append(params.get(key));
                }
            }
        }

        // The suffix is appended after every key/value pair, so it is part of the hashed text even
        // when the map is empty.
        builder.append(Cipher2.decode(new byte[] {}, 36));
        return HashUtil.hashHex(builder.toString());
    }
}
