package app.core.store.version.api.events;

public interface LifecyclePlugin extends ActivityTracker {
}
