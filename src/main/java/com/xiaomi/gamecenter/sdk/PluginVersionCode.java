/*
 * Supplies two integer version codes. Each getter first hands the call to PatchProxy.proxy with
 * the shared changeQuickRedirect field and returns that result when isSupported is set. Otherwise
 * it parses a decoded string with Integer.parseInt, which throws NumberFormatException if the text
 * is not a valid int.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class PluginVersionCode {

    public static final String pluginVersion = null;
    public static final String pluginName = null;
    /**
     * Shared by both getters, each of which passes it with its own numeric id (243 and 244).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return Integer.parseInt(StringDecoder.decode(new byte[]{}, 231));
    }

    public static int getTargetVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return Integer.parseInt(StringDecoder.decode(new byte[]{}, 161));
    }

}
