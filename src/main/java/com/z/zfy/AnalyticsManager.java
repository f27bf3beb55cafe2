/*
 * Forwards app lifecycle, page, payment, level and custom analytics calls to a list of
 * BaseAnalytics plugins, and mirrors many events into EventCache through trackBehavior. Plugin
 * class names come from XML config lists read in loadPlugins. applicationAttachBaseContext is the
 * only caller of loadPlugins, so until it runs every forwarding method loops over an empty list.
 * init then calls each plugin's init once and fires startup events. The listener list and the two
 * state fields are shared by all calls without synchronization.
 */
package com.z.zfy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.util.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.analytics.bridge.BaseAnalytics;
import app.sdk.core.config.xml.NameResolver;
import app.config.loader.ConfigReader;
import app.config.loader.PrefsStore;
import app.core.store.version.StoreConfig;
import app.analytics.core.EventCache;
import app.instance.base.reflect.SingletonBase;

/**
 * Instances come from SingletonBase through getInstance, so every caller shares one listener list
 * and one set of init flags.
 */
public class AnalyticsManager extends SingletonBase {
    /* 日志收集 */

    /* 缓存插件 */
    private final List<BaseAnalytics> listeners = new ArrayList<BaseAnalytics>();
    /* 专用于日志收集SDK初始化标志位 */
    private int initState = -1;
    /**
     * Set on the first init call so plugin init and the startup events run at most once per
     * instance.
     */
    private boolean initialized = false;

    /**
     * 加载配置插件
     */
    private void loadPlugins(Context context) {

        // Collects distinct plugin class names across all config documents; a name already present
        // is skipped by the contains check.
        List<String> list = new ArrayList<String>();

        /* 读取XML格式的列表插件 */
        try {
            // A null or empty config list returns here, before the loading loop, so no plugin is
            // loaded at all.
            List<String> xmlContents = ConfigReader.readConfigList(context, NameResolver.getInstance().resolveName(StringDecoder.decode(new byte[]{}, 246)));
            if (null == xmlContents || xmlContents.size() == 0) {
                return;
            }
            DocumentBuilder newDocumentBuilder;
            Document document;
            Element rootDocument;
            Element first;

            // Each XML string is parsed on its own, but an exception in any document leaves the
            // loop, so later documents are never read.
            for (String xml : xmlContents) {
                newDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes uses the platform default charset to turn the config text back into
                // bytes for the parser.
                document = newDocumentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
                rootDocument = document.getDocumentElement();
                if (null != rootDocument) {
                    String tagName = StringDecoder2.signSalt(new byte[]{}, 163);
                    // Only the first element with that tag is read, and its text content is taken
                    // as a class name; a document without the tag gives null and adds nothing.
                    first = (Element) rootDocument.getElementsByTagName(tagName).item(0);
                    if (null != first && !list.contains(first.getTextContent())) {
                        list.add(first.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Also reached after a caught parse or IO exception, so names gathered before the failure
        // are still loaded.
        for (String className : list) {
            loadPlugin(className, context);
        }

    }

    /**
     * A plugin is kept only if it loads through this class's loader, is assignable to
     * BaseAnalytics and can be built by newInstance, which needs an accessible no-argument
     * constructor; any failure drops just that name.
     */
    private void loadPlugin(String className, Context context) {
        if (null == className) {
            return;
        }
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<BaseAnalytics> base = BaseAnalytics.class;
            Class<?> theClass = classLoader.loadClass(className);
            if (base.isAssignableFrom(theClass)) {
                BaseAnalytics listener = (BaseAnalytics) theClass.newInstance();
                listeners.add(listener);
            }
        } catch (ClassNotFoundException e) {
            /* 任何一个插件找不到，直接忽略并返回 */
        } catch (IllegalAccessException e) {
            /* 任何一个插件加载有问题，直接忽略并返回 */
        } catch (InstantiationException e) {
            /* 任何一个插件加载有问题，直接忽略并返回 */
        } catch (Exception e) {
            /* 任何一个插件加载有问题，直接忽略并返回 */
        }
    }

    /**
     * 单例模式获取函数
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    /**
     * Lazily probes EventCache once: the state moves from -1 to 0, then to 1 if getInstance
     * returns. If getInstance throws, the state stays 0, so it is never retried and every later
     * event is dropped here.
     */
    public void trackBehavior(String key, HashMap<String, String> value) {
        if (initState == -1) {
            initState = 0;
            try {
                EventCache.getInstance();
                initState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (initState == 1) {
            // value may be null; the one- and two-argument event paths and the level methods pass
            // null.
            EventCache.getInstance().onEvent(key, value);
        }
    }

    /**
     * Like most forwarders, this calls listeners in load order without catching anything, so an
     * exception from one listener skips the rest and reaches the caller.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseAnalytics listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (BaseAnalytics listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BaseAnalytics listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAnalytics listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (BaseAnalytics listener : listeners) {
            listener.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Loading must come before the loop so the new plugins receive this callback. Each call
        // appends fresh instances, so a second call would make every later event reach each plugin
        // twice.
        loadPlugins(application);
        for (BaseAnalytics listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (BaseAnalytics listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    public void bonus(double coin, int trigger) {
        for (BaseAnalytics listener : listeners) {
            listener.bonus(coin, trigger);
        }
    }

    public void bonus(String item, int number, double price, int trigger) {
        for (BaseAnalytics listener : listeners) {
            listener.bonus(item, number, price, trigger);
        }
    }

    public void buy(String item, int number, double price) {
        for (BaseAnalytics listener : listeners) {
            listener.buy(item, number, price);
        }
    }

    /**
     * A Throwable from any listener is printed rather than rethrown, but it still ends the loop,
     * so later listeners miss that upload.
     */
    public void crashUpload(String name, HashMap<String, Object> params) {
        try {
            for (BaseAnalytics listener : listeners) {
                listener.crashUpload(name, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids starting with one decoded prefix are rewritten into the attribute-map form with the
     * elapsed seconds from StoreConfig. They go through the three-argument event and return, so
     * listeners never get the id-only call for them.
     */
    public void event(Context context, String eventId) {

        if (!TextUtils.isEmpty(eventId)) {
            if (eventId.startsWith(StringDecoder.decode(new byte[]{}, 122))) {
                HashMap<String, String> map = new HashMap<String, String>();
                int number = StoreConfig.instance().secondsSinceLastInit();
                // The elapsed value is capped at 40. For example, 55 seconds stores "40" under one
                // key plus a fixed marker entry, while 12 seconds stores "12" under a different
                // key.
                if (number > 40) {
                    map.put(StringDecoder2.signSalt(new byte[]{}, 142), "" + 40);
                    map.put(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 123));
                } else {
                    map.put(StringDecoder.decode(new byte[]{}, 111), "" + number);
                }
                // The uncapped count is always recorded as well, so 55 seconds still yields "55"
                // here.
                map.put(StringDecoder.decode(new byte[]{}, 18), "" + number);
                event(context, eventId, map);

                return;
            }
        }

        // Empty or null ids and ids without the prefix go to each listener as-is and reach
        // EventCache with no attributes.
        for (BaseAnalytics listener : listeners) {
            listener.event(context, eventId);
        }
        trackBehavior(eventId, null);
    }

    /**
     * A null label falls back to the id-only path. Otherwise EventCache gets a one-entry map whose
     * key is the eventId itself and whose value is the label.
     */
    public void event(Context context, String eventId, String label) {
        if (null == label) {
            event(context, eventId);
            return;
        }
        for (BaseAnalytics listener : listeners) {
            listener.event(context, eventId, label);
        }
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put(eventId, label);
        trackBehavior(eventId, params);
    }

    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        try {
            // Null attributes make this copy throw, and the catch below swallows it, so neither
            // listeners nor EventCache see the event.
            HashMap<String, String> params = new HashMap<String, String>(attributes);
            for (BaseAnalytics listener : listeners) {
                // Each listener gets its own copy, so a listener that mutates its map cannot
                // change what later listeners or EventCache receive.
                listener.event(context, eventId, new HashMap<String, String>(params));
            }

            trackBehavior(eventId, new HashMap<String, String>(params));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Not mirrored to EventCache, and every listener receives the same attributes instance.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int counter) {
        for (BaseAnalytics listener : listeners) {
            listener.eventValue(context, eventId, attributes, counter);
        }
    }

    public void failLevel(String level, String extra) {
        for (BaseAnalytics listener : listeners) {
            listener.failLevel(level, extra);
        }
        // The EventCache key is a decoded prefix followed by the level text; a null level
        // concatenates as the text "null".
        trackBehavior(StringDecoder.decode(new byte[]{}, 110) + level, null);
    }

    public void finishLevel(String level, String extra) {
        for (BaseAnalytics listener : listeners) {
            listener.finishLevel(level, extra);
        }
        trackBehavior(StringDecoder2.signSalt(new byte[]{}, 101) + level, null);
    }

    /**
     * Runs its body only once per instance, even if listeners were not loaded yet, in which case
     * no plugin ever gets init.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (BaseAnalytics listener : listeners) {
                listener.init(context);
            }
            // An absent value reads as 0. A 0 there writes 1 under the key from a separate decode
            // call and fires a first-run event.
            if (PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 16), 0) == 0) {
                PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 215), 1);
                event(context, StringDecoder.decode(new byte[]{}, 248));
            }
            // Sent on every first init call, after the optional first-run event. Both go through
            // event(context, id), so the prefix rewrite above applies to them.
            event(context, StringDecoder2.signSalt(new byte[]{}, 16));
        }
    }

    /**
     * Writes device readings into the caller's map, creating one when null, and hands that same
     * map to every listener. Nothing is mirrored to EventCache.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> attributes) {
        if (null == attributes) {
            attributes = new HashMap<String, String>();
        }
        String wifiSSID = DeviceInfo.resolveWifiSsid();
        attributes.put(StringDecoder2.signSalt(new byte[]{}, 41), wifiSSID);
        // Volume and battery values are stored as decimal strings by concatenation with an empty
        // string.
        String music = "" + DeviceInfo.getMusicVolume();
        attributes.put(StringDecoder.decode(new byte[]{}, 57), music);
        String battery = "" + DeviceInfo.getBatteryLevel();
        attributes.put(StringDecoder2.signSalt(new byte[]{}, 74), battery);
        String broadcastBattery = "" + DeviceInfo.getBroadcastBatteryLevel();
        attributes.put(StringDecoder2.signSalt(new byte[]{}, 34), broadcastBattery);
        for (BaseAnalytics listener : listeners) {
            listener.event(context, eventId, attributes);
        }
    }

    public void onPageEnd(String pageName) {
        for (BaseAnalytics listener : listeners) {
            listener.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (BaseAnalytics listener : listeners) {
            listener.onPageStart(pageName);
        }
    }

    public void pay(double money, double coin, int source) {
        for (BaseAnalytics listener : listeners) {
            listener.pay(money, coin, source);
        }
    }

    public void pay(double money, String item, int number, double price, int source) {
        for (BaseAnalytics listener : listeners) {
            listener.pay(money, item, number, price, source);
        }
    }

    public void profileSignIn(String userId) {
        for (BaseAnalytics listener : listeners) {
            listener.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (BaseAnalytics listener : listeners) {
            listener.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (BaseAnalytics listener : listeners) {
            listener.profileSignOff();
        }
    }

    /**
     * Same catch-and-print handling as crashUpload; a throwing listener stops delivery to the ones
     * after it.
     */
    public void realTimeUpload(String name, HashMap<String, Object> params) {
        try {
            for (BaseAnalytics listener : listeners) {
                listener.realTimeUpload(name, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (BaseAnalytics listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (BaseAnalytics listener : listeners) {
            listener.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (BaseAnalytics listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (BaseAnalytics listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // The int level is appended to a decoded prefix, so level 7 gives that prefix followed by
        // "7" as the EventCache key.
        trackBehavior(StringDecoder2.signSalt(new byte[]{}, 138) + level, null);
    }

    public void startLevel(String level) {
        for (BaseAnalytics listener : listeners) {
            listener.startLevel(level);
        }
        // startLevel, finishLevel and failLevel each use their own decoded prefix, keeping level
        // events apart in EventCache.
        trackBehavior(StringDecoder2.signSalt(new byte[]{}, 63) + level, null);
    }

    /**
     * The same parameter map instance is passed to every listener, so changes made by one are seen
     * by the next.
     */
    public void trackCommonParameter(Map<String, Object> parameter) {
        for (BaseAnalytics listener : listeners) {
            listener.trackCommonParameter(parameter);
        }
    }

    public void trackCustomParameter(String appkey) {
        for (BaseAnalytics listener : listeners) {
            listener.trackCustomParameter(appkey);
        }
    }

    /**
     * Like buy and the pay and bonus methods, this only forwards to listeners and records nothing
     * in EventCache.
     */
    public void use(String item, int number, double price) {
        for (BaseAnalytics listener : listeners) {
            listener.use(item, number, price);
        }
    }
}
