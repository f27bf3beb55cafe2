package app.config.loader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Query values for links: a JSON parameter as it is appended to a URL.
 */
public final class UrlCodec {
    private UrlCodec() {
    }

    /** The JSON text, URL-encoded (UTF-8). */
    public static String encode(String json) {
        try {
            return URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
