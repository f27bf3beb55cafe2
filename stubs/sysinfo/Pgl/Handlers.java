package sysinfo.Pgl;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: the SDK's dispatcher (native in the
 * real SDK) keeps a table of handlers and calls {@code handle(...)} for each fact it asks. Here only the base.
 */
public final class Handlers {
    private Handlers() {
    }

    public abstract static class Handler {
        public abstract Object handle(int group, long longId, String strArg, Object objArg) throws Throwable;
    }
}
