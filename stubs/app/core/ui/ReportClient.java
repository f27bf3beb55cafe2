package app.core.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the account server's client (real-name sign-up and sign-in). The server is not part of this code,
 * so nobody is registered or signed in: every request answers code -1 ("not signed in"), on the main thread,
 * unless a test has set another outcome with {@link #setResult}.
 */
public final class ReportClient {
    public static final int CODE_NOT_SIGNED_IN = -1;

    /** The answer to one request: code 0 means done. */
    public interface RegisterCallback {
        default void onResult(int code, String message, int flag) {
        }
    }

    private static final ReportClient INSTANCE = new ReportClient();

    private int code = CODE_NOT_SIGNED_IN;
    private String message = "";

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    public void register(String account, String password, String name, String idNumber, RegisterCallback callback) {
        answer(callback);
    }

    public void submit(String phone, String password, String idNumber, RegisterCallback callback) {
        answer(callback);
    }

    /** For tests only: the answer of the next requests. */
    public void setResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private void answer(final RegisterCallback callback) {
        final int c = code;
        final String m = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(c, m, 0);
            }
        });
    }
}
