package sysinfo.Pgl;

/**
 * Passes the string argument to {@link Logger#log(String)}.
 */
public final class DebugLogger extends Handlers.Handler {

    @Override
    public Object handle(int group, long longId, String strArg, Object objArg) throws Throwable {
        Logger.log(strArg);
        return null;
    }
}
