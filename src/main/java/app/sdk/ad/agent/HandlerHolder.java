/*
 * Keeps one shared instance that collects per-package public keys from XML asset files, caches a
 * locally loaded config, and works out an app identifier from that config or, failing that, from
 * preferences. apply() calls getAppId(), which calls getAppConfig(), and hands a non-empty
 * identifier to the native bridge only when the app context is ready. report() sends device
 * identifiers to a decrypted endpoint on a background task and stores the response body in
 * preferences. loadConfig() runs at most once per instance because of its loaded flag.
 */
package app.sdk.ad.agent;

import android.content.Context;
import android.text.TextUtils;

import com.device.util.DeviceInfo;
import com.bridge3.NativeBridge;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;
import app.sdk.common.config.path.PathBuilder;
import app.analytics.store.version.AdManager.AesCipher;
import app.analytics.store.version.api.AdSdkConfig;
import app.common.net.http.client.HttpResult;
import app.common.net.http.client.HttpClientManager;
import app.instance.base.reflect.SingletonBase;
import app.config.loader.UrlCodec;
import app.config.loader.Prefs;
import app.core.store.version.task.BackgroundTask;
import app.core.store.version.TaskExecutor;

public class HandlerHolder extends SingletonBase {

    /**
     * Maps a lower-cased package name to the key text read from the first asset file that names
     * that package.
     */
    public HashMap<String, String> publicKeys = new HashMap<>();
    public app.config.xml.io.parser.LocalConfig appConfig = null;
    /**
     * Set before any work in loadConfig, so a load that fails partway is not retried.
     */
    public boolean loaded = false;

    public HandlerHolder() {
        // decoded value is not used
        StringDecoder2.signSalt(new byte[]{}, 105);
    }

    /**
     * Casts the instance kept by SingletonBase for this class, so every caller shares the same
     * fields.
     */
    public static HandlerHolder getInstance() {
        return (HandlerHolder) SingletonBase.getInstance(HandlerHolder.class);
    }


    /**
     * Lists one asset directory, keeps files with a given suffix, parses each as XML and records
     * the first package-name element's text with the first key element's text. An IO or parse
     * error ends the whole loop silently, but keys already stored are kept.
     */
    public void loadConfig(Context context) {
        if (loaded) return;
        loaded = true;
        publicKeys.clear();
        try {
            String assetDir = PathBuilder.getInstance()
                    .assetPath(StringDecoder.decode(new byte[]{},37));
            String[] files = context.getAssets().list(assetDir);
            if (files != null && files.length > 0) {
                String[] names = files;
                int count = files.length;

                for(int i = 0; i < count; ++i) {
                    String file = names[i];
                    if (file.endsWith(StringDecoder.decode(new byte[]{},149))) {
                        String assetPath = assetDir + StringDecoder2.signSalt(new byte[]{},35) + file;
                        InputStream is = context.getAssets().open(assetPath);
                        Document doc;
                        try {
                            // The stream is closed in finally, so it is released even when parsing
                            // throws.
                            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
                        } finally {
                            is.close();
                        }
                        Element rootElement = doc.getDocumentElement();
                        if (rootElement != null) {
                            NodeList packageNodes = rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{},211));
                            String packageName = null;
                            // item(0) gives null on an empty node list, so a file with no package
                            // element is skipped.
                            Element nameElement = (Element)packageNodes.item(0);
                            if (nameElement != null) {
                                packageName = nameElement.getTextContent();
                            }

                            // Lower-casing makes names differing only in case collide, and the
                            // earlier file's key wins.
                            if (packageName != null && !publicKeys.containsKey(packageName.toLowerCase())) {
                                NodeList keyNodes = rootElement.getElementsByTagName(StringDecoder2.signSalt(new byte[]{},134));
                                Element keyElement = (Element)keyNodes.item(0);
                                if (keyElement != null) {
                                    String pubKey = keyElement.getTextContent();
                                    publicKeys.put(packageName.toLowerCase(), pubKey);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
        }
    }

    /**
     * Lazy cache: if load returns null, the next call tries loading again.
     */
    public app.config.xml.io.parser.LocalConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = app.config.xml.io.parser.LocalConfig.load(context);
        }
        return appConfig;
    }



    /**
     * Returns true only when the id is non-empty and the context is ready; for an empty id,
     * isReady is true, setAppId is skipped and false is returned.
     */
    public boolean apply() {
        String appId = getAppId();
        boolean isReady = TextUtils.isEmpty(appId) || !AppContext.getInstance()
                .isReady();
        if (!isReady) {
            NativeBridge.setAppId(appId);
        }
        return !isReady;
    }

    public void report(Context mContext) {
        Logger2.debug(StringDecoder.decode(new byte[]{},212));
        // The request goes to this decrypted value plus the encoded JSON; the prefixed url below
        // is only logged.
        String IP = AesCipher.decrypt(StringDecoder2.signSalt(new byte[]{},16), StringDecoder.decode(new byte[]{},141));
        String url = StringDecoder2.signSalt(new byte[]{},232) + IP;
        Logger2.write(StringDecoder.decode(new byte[]{},67), url);
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder2.signSalt(new byte[]{},33), DeviceInfo.getAppChannel());
            object.put(StringDecoder.decode(new byte[]{},70), DeviceInfo.getPlatformId());
            object.put(StringDecoder.decode(new byte[]{},168), DeviceInfo.getDeviceId());
        } catch (JSONException e) {
        }

        // The JSON is URL-encoded before being appended, since it is sent as part of a GET
        // address.
        String finalUrl = IP + UrlCodec.encode(object.toString());
        TaskExecutor.getInstance()
                .execute(new BackgroundTask() {
                    @Override
                    public void doWork() {
                        HttpResult reader = HttpClientManager.getInstance()
                                .get(finalUrl);
                        Logger2.debug(StringDecoder.decode(new byte[]{},255));
                        String config = reader.getBody();
                        Prefs.putString(StringDecoder2.signSalt(new byte[]{},80), StringDecoder2.signSalt(new byte[]{},90), config);
                    }
                });
    }

    /**
     * Tries the config version first, then a stored preference; params records which fallbacks
     * were reached.
     */
    public final String getAppId() {
        app.config.xml.io.parser.LocalConfig config = getAppConfig(AppContext.getInstance()
                .getAppContext());
        String req = "";
        HashMap<String, String> params = new HashMap<>();
        if (config != null) {
            req = config.getVersion();
        }

        // This entry is added on every call, whichever source supplies the id.
        params.put(StringDecoder2.signSalt(new byte[]{},78), StringDecoder2.signSalt(new byte[]{},23));
        if (TextUtils.isEmpty(req)) {
            params.put(StringDecoder2.signSalt(new byte[]{},37), StringDecoder.decode(new byte[]{},208));
            req = Prefs.getString(StringDecoder.decode(new byte[]{},191), StringDecoder2.signSalt(new byte[]{},16), "");
        }
        // Reached only when both the config and the preference gave nothing, so an empty string is
        // returned.
        if (TextUtils.isEmpty(req)) {
            params.put(StringDecoder.decode(new byte[]{},115), StringDecoder.decode(new byte[]{},70));
        }

        // A tracking event fires on every call, including calls made from apply.
        AdSdkConfig.analyticsSpi.track(AppContext.getInstance().getAppContext(), StringDecoder2.signSalt(new byte[]{},6), params);
        return req;
    }
}
