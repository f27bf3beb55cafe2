package app.core.plugin.listener;

import app.core.base.common.core.service.ServiceType;

/**
 * The registered implementation of {@link ServiceType}.
 */
public class DefaultConfigListener implements ServiceType {
}
