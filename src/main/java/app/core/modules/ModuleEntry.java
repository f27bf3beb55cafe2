package app.core.modules;

import app.core.store.version.api.events.NetworkClient;

/**
 * The registered implementation of {@link NetworkClient}.
 */
public class ModuleEntry implements NetworkClient {
}
