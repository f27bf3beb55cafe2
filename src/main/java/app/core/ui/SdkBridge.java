package app.core.ui;

import app.core.store.version.api.events.PayOrderFactory;

/**
 * The registered implementation of {@link PayOrderFactory}.
 */
public class SdkBridge implements PayOrderFactory {
}
