package sysinfo.Pgl;

import android.util.Log;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: its log, written to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String msg) {
        Log.d("Pgl", String.valueOf(msg));
    }
}
