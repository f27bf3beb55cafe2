package app.core.store.version.api.events;

/**
 * A service type a registry keys its implementations by.
 */
public interface NetworkClient {
}
