package app.core.store.version.api.events;

public interface MainThreadRunner extends ActivityTracker {
}
