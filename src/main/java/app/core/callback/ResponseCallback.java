package app.core.callback;

/**
 * The answer channel a plug-in is handed for a request (auth, request, permissions, messages).
 */
public interface ResponseCallback {
}
