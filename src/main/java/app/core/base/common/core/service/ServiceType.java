package app.core.base.common.core.service;

/**
 * A service type a registry keys its implementations by.
 */
public interface ServiceType {
}
