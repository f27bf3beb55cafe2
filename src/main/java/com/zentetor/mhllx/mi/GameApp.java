package com.zentetor.mhllx.mi;

import android.app.Application;

import com.xiaomi.onetrack.core.AppConfig;
import com.xiaomi.onetrack.core.ReceiverRegistrar;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.db.RemoteConfig;
import com.xiaomi.onetrack.storage.EventStorage;

import app.analytics.bridge.AgentAnalyticsService;
import app.analytics.core.LifecycleForwarder;
import app.analytics.store.version.api.AdSdkConfig;
import app.cache.CacheStorageInit;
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
        // install and last-start times
        StoreConfig.instance().init();
        // start-up overrides (external files directory) that DeviceInfo answers
        CacheStorageInit.getInstance();
        // analytics SDK: its context, receivers, event stores and remote config
        AppConfig.init(this);
        ReceiverRegistrar.init(this);
        EventStorage.init(this);
        EventDatabase.init(this);
        RemoteConfig.start();
        // analytics: the SPI that crash uploads and notice reports go to, then the hub's application callbacks
        AdSdkConfig.analyticsSpi = new AgentAnalyticsService();
        LifecycleForwarder analytics = new LifecycleForwarder();
        analytics.setup(this, getBaseContext());
        analytics.init(this);
        analytics.initContext(this);
    }
}
