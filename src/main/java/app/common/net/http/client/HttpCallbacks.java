package app.common.net.http.client;

/**
 * Callbacks of the HTTP client.
 */
public class HttpCallbacks {

    /** Receives the result of an asynchronous request, on the client's thread. */
    public interface Callback {
        void onResult(HttpResult message);
    }
}
