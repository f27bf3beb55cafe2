/*
 * Resolves a device identifier once per process: it loads a provider class by reflection, calls
 * its method that takes a Context, and keeps the answer in shared preferences. The constructor
 * runs the whole lookup, so the Context given to the first getInstance call decides the cached
 * value that later calls return.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsHelper;

import java.lang.reflect.Method;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class IdentifierManager {
    public static final String PREF_KEY_F = null;
    public static final String PREF_KEY_H = null;
    public static final String PREF_KEY_I = null;
    public static final String PREF_KEY_J = null;
    public static volatile IdentifierManager instance;

    public PrefsHelper prefs;

    public Class<?> idClass;
    public Method idMethod;
    public Object idProvider;
    public String deviceId;

    /**
     * Double-checked locking. The volatile field publishes the fully built object to other
     * threads, and the inner check stops two threads that raced past the outer one from both
     * constructing.
     */
    public static IdentifierManager getInstance(Context c) {
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager(c);
                }
            }
        }

        return instance;
    }

    public IdentifierManager(Context c) {
        String idClassName;
        idClassName = StringDecoder.decode(new byte[]{}, 72);
        // If the class is missing or can't be instantiated, idClass and idProvider stay null.
        // findMethod then catches the resulting NullPointerException, so idMethod is null too.
        try {
            idClass = Class.forName(idClassName);
            idProvider = idClass.newInstance();
        } catch (Exception e) {
            // ignored.
        }
        idMethod = findMethod(idClass, StringDecoder2.decode(new byte[]{}, 50), Context.class);
        deviceId = loadDeviceId(c);
    }

    private PrefsHelper getPrefs(Context c) {
        if (prefs == null) {
            prefs = new PrefsHelper(c.getApplicationContext(), StringDecoder.decode(new byte[]{}, 55));
        }
        return prefs;
    }

    private Method findMethod(Class<?> c, String methodName, Class<?>... parameterTypes) {
        Method m = null;
        try {
            m = c.getMethod(methodName, parameterTypes);
        } catch (Exception e) {
        }
        return m;
    }

    /**
     * Returns a fixed fallback string when the provider or method is absent, when the call throws
     * (the exception is logged), or when the call returns a non-String such as null.
     */
    private String invokeIdMethod(Context c, Method m) {
        if (idProvider == null || m == null) {
            return StringDecoder.decode(new byte[]{}, 201);
        }

        try {
            Object r = m.invoke(idProvider, c);
            if (r instanceof String) {
                return (String) r;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 154), e);
        }

        return StringDecoder2.decode(new byte[]{}, 142);
    }

    /**
     * A stored value wins over reflection; only when none is stored is the provider asked and its
     * answer written back. A value equal to the sentinel string is returned as null.
     */
    private String loadDeviceId(Context c) {
        if (c == null) {
            return null;
        }

        String value = getPrefs(c).getString(StringDecoder.decode(new byte[]{}, 108), null);
        if (value == null) {
            value = invokeIdMethod(c, idMethod);
            getPrefs(c).putString(StringDecoder.decode(new byte[]{}, 183), value);
        }
        if (TextUtils.equals(value, StringDecoder.decode(new byte[]{}, 225))) {
            value = null;
        }
        return value;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
