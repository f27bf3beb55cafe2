package sysinfo.Pgl;

import android.content.Context;

import app.promo.dialog.AppContext;

/**
 * Stand-in for the security SDK ("Pgl") that owns these handlers: its holder of the app Context, here the
 * Application that AppContext keeps.
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getLabel() {
        return INSTANCE;
    }

    public Context release() {
        return AppContext.getInstance().getApplication();
    }
}
