/*
 * Mirrors an activity's callbacks into a LifecycleRegistry and an intent router, and gathers deep
 * link parameters for the ad SDK provider. onCreate, onResume and onPause advance the registry and
 * then call the matching IntentRouter method. onStart, onStop and onDestroy only advance the
 * registry, while onActivityResult and onNewIntent only route. On resume and on a new intent,
 * extractDeepLinkParams merges the intent's extras and URI query parameters into one string map.
 * It hands that map to AdSdkProvider only when the map is not empty.
 */
package app.analytics.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.sdk.base.util.common.Logger2;
import app.sdk.impl.AdSdkProvider;
import app.promo.dialog.IntentRouter;
import app.analytics.core.core.impl.GameActivityBinding;
import app.analytics.common.core.AdManager;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class DeepLinkLifecycleHelper {

    /**
     * Built from the owner passed to the constructor; it reaches a state only through the event
     * methods below, so they must be called from the matching activity callbacks.
     */
    public LifecycleRegistry lifecycleRegistry;

    public DeepLinkLifecycleHelper(LifecycleOwner owner) {
        lifecycleRegistry = new LifecycleRegistry(owner);
    }


    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onDetach() {

    }


    /**
     * The registry is moved to CREATED before routing, reporting and binding, so observers see the
     * create event first.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        IntentRouter.routeCreate(activity);


        app.sdk.core.report.event.ReportHelper.reportLevel(4);


        GameActivityBinding.getInstance().bindActivity(activity);
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        IntentRouter.routeResume(activity);


        Logger2.write(StringDecoder2.signSalt(new byte[]{}, 106), StringDecoder2.signSalt(new byte[]{}, 99));


        // Reads the activity's current intent on every resume, so the same extras are extracted
        // again each time the activity returns to the foreground.
        Intent intent = activity.getIntent();
        extractDeepLinkParams(intent);
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        IntentRouter.routePause(activity);
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IntentRouter.routeActivityResult(activity, requestCode, resultCode, data);
    }


    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);


        Logger2.write(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 56));
    }

    public void onNewIntent(Activity activity, Intent intent) {

        IntentRouter.routeNewIntent(activity, intent);

        Logger2.write(StringDecoder2.signSalt(new byte[]{}, 92), StringDecoder2.signSalt(new byte[]{}, 80) + intent);

        // Uses the intent passed in rather than activity.getIntent().
        extractDeepLinkParams(intent);
    }


    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }


    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }


    // Collects the intent's extras and URI query parameters as deep link params
    // when the target component matches the configured prefix.
    public final void extractDeepLinkParams(Intent intent) {
        if (intent == null) return;


        ComponentName componentName = intent.getComponent();
        if (componentName == null) return;
        String className = componentName.getClassName();
        // A substring match anywhere in the class name, not only a prefix match; intents without
        // an explicit component are dropped above.
        if (!className.contains(GameActivityBinding.getInstance().getPackagePrefix()))
            return;


        Bundle bundle = intent.getExtras();
        // An empty Bundle lets the loop run zero times, so a URI-only deep link is still
        // processed.
        if (bundle == null) bundle = new Bundle();

        HashMap<String, String> deeplinkParams = new HashMap<>();


        for (String key : bundle.keySet()) {

            Logger2.write(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 177) + key + StringDecoder2.signSalt(new byte[]{}, 194) + bundle.get(key));


            Object value = bundle.get(key);
            // Keys whose value is null are left out of the map entirely.
            if (value == null) continue;

            if (value instanceof String) {
                deeplinkParams.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                deeplinkParams.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                deeplinkParams.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                deeplinkParams.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                // Other types fall back to their string form, e.g. a Double 1.5 becomes "1.5".
                deeplinkParams.put(key, String.valueOf(bundle.get(key)));
            }
        }


        Uri data = intent.getData();
        if (data != null) {
            // Android's Uri throws UnsupportedOperationException here for a non-hierarchical URI
            // such as mailto:x.
            Set<String> queryParameterNames = data.getQueryParameterNames();
            for (String paramName : queryParameterNames) {
                String paramValue = data.getQueryParameter(paramName);

                // Query parameters are put after the extras, so a name present in both keeps the
                // URI value. For repeated names, getQueryParameter returns the first, e.g.
                // ?a=1&a=2 gives "1".
                deeplinkParams.put(paramName, paramValue);

                Logger2.write(StringDecoder2.signSalt(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 205) + paramName + StringDecoder2.signSalt(new byte[]{}, 118) + paramValue);
            }
        }


        // With no params found, the provider is not called and keeps whatever it held before.
        if (deeplinkParams.size() > 0) {
            AdSdkProvider.getInstance().setDeeplinkParams(deeplinkParams);
        }
    }

    /**
     * Only a true argument acts: it calls hideAd unless the provider's hide flag is exactly 1. A
     * false argument does nothing.
     */
    public void updateAdVisibility(boolean visible) {
        int hideAdFlag = AdSdkProvider.getInstance().getHideAdFlag();
        if (visible && hideAdFlag != 1) {

            AdManager.getInstance().hideAd();
        }
    }
}
