package app.sdk.impl.server;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's own server (cash-out, invite, pvp, red-packet groups, integral, CDKey, order checks,
 * questionnaires, notices, update checks and the reporting back-ends). Its address and protocol are not in the
 * code, so it can't be reached: every request is logged and answered as not available, unless a test's own call
 * has set the answer to that feature ({@link #setAnswer}).
 */
public final class GameServer {
    public static final String TAG = "GameServer";
    /** The status of every answer: the service is not available. */
    public static final int NOT_AVAILABLE = -1;
    public static final String NOT_AVAILABLE_MESSAGE = "not available";

    public interface Callback {
        void onResponse(int status, String body);
    }

    /** The answers a test set, by feature (status 0, the body). */
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    private GameServer() {
    }

    /** Only for a test: the server answers the feature with status 0 and this body; null: not available again. */
    public static void setAnswer(String feature, String body) {
        if (body == null) {
            ANSWERS.remove(feature);
        } else {
            ANSWERS.put(feature, body);
        }
    }

    /** Sends a request for one feature with its arguments; the answer comes to the callback on the calling thread. */
    public static void request(String feature, Callback callback, Object... args) {
        String body = ANSWERS.get(feature);
        Log.i(TAG, feature + " " + Arrays.toString(args) + " -> " + (body != null ? 0 : NOT_AVAILABLE));
        if (body != null) {
            callback.onResponse(0, body);
        } else {
            callback.onResponse(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
        }
    }
}
