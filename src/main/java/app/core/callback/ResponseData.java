package app.core.callback;

/**
 * What a plug-in gives back as its config or listener.
 */
public class ResponseData {
}
