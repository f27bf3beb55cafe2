package com.zentetor.mhllx.mi;

import android.app.Application;

import app.core.store.version.StoreConfig;
import app.promo.dialog.AppContext;

/**
 * The app's Application: the process-wide set-up that the code expects and nothing else performs.
 */
public class GameApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        StoreConfig.instance().init();
    }
}
