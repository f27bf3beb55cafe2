package app.common.net.http.client;

/**
 * Timeouts of the shared HTTP client, in seconds.
 */
public class HttpConfig {

    public long connectTimeout = 15;
    public long readTimeout = 15;
    public long writeTimeout = 15;
}
