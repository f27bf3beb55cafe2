package app.common.net.http.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private HttpServer server;
    private String base;

    // Answers "<method> <path>" followed by the request body, with status 201 for POST.
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            byte[] head = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " ")
                    .getBytes(StandardCharsets.UTF_8);
            byte[] reply = new byte[head.length + body.size()];
            System.arraycopy(head, 0, reply, 0, head.length);
            System.arraycopy(body.toByteArray(), 0, reply, head.length, body.size());
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 201 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void syncGetReturnsStatusAndBody() {
        HttpResult message = HttpClientManager.getInstance().get(base + "/config");

        assertEquals(200, message.getCode());
        assertEquals("GET /config ", message.getBody());
    }

    @Test
    public void asyncGetDeliversResultAndFailureToCallback() throws Exception {
        AtomicReference<HttpResult> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        HttpClientManager.getInstance().getAsync(base + "/async", null, message -> {
            result.set(message);
            done.countDown();
        }, "tag");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, result.get().getCode());
        assertEquals("GET /async ", result.get().getBody());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        CountDownLatch failed = new CountDownLatch(1);
        HttpClientManager.getInstance().getAsync("http://127.0.0.1:" + closedPort + "/", null, message -> {
            result.set(message);
            failed.countDown();
        }, "tag");
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(HttpClientManager.ERROR_CODE, result.get().getCode());
        assertNotNull(result.get().getMessage());
    }

    @Test
    public void postsSendBodyAndReadTextOrBytes() {
        HttpClientManager client = HttpClientManager.getInstance();

        HttpResult text = client.postString(base + "/s", "hello");
        assertEquals(201, text.getCode());
        assertEquals("POST /s hello", text.getBody());

        HttpResult bytesForText = client.postBytesForString(base + "/bs", new byte[]{'o', 'k'});
        assertEquals("POST /bs ok", bytesForText.getBody());

        HttpResult bytes = client.postBytes(base + "/b", new byte[]{1, 2, 3});
        assertEquals(201, bytes.getCode());
        byte[] head = "POST /b ".getBytes(StandardCharsets.UTF_8);
        byte[] expected = new byte[head.length + 3];
        System.arraycopy(head, 0, expected, 0, head.length);
        expected[head.length] = 1;
        expected[head.length + 1] = 2;
        expected[head.length + 2] = 3;
        assertArrayEquals(expected, bytes.getBodyBytes());
    }
}
