package sysinfo.Pgl;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: its native entry point. With op 0x1000001 it
 * yields one of the SDK's hidden strings; those bytes are not in this code, so it answers "", as the string
 * runtime stand-in does. Other ops are native work that is not here: null.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static Object call(int op, int intArg, long longArg, String strArg, byte[] data) {
        if (op == 0x1000001) {
            return "";
        }
        return null;
    }
}
