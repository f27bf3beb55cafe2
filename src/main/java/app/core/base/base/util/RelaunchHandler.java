package app.core.base.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.analytics.impl.SplashLauncher;
import app.promo.dialog.AppContext;

/**
 * Hands a relaunch intent on to the running game activity, which gets it in onNewIntent.
 */
public final class RelaunchHandler {
    private RelaunchHandler() {
    }

    public static void handle(Activity activity, Intent intent) {
        Context context = activity != null ? activity : AppContext.getInstance().getContext();
        Intent game = new Intent(intent).setClassName(context, SplashLauncher.GAME_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(game);
    }
}
