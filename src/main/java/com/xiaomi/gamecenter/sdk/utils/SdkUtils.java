/*
 * Static helpers for the game-centre SDK: bounded random numbers, elapsed time since a stored
 * timestamp, amount formatting, digests and tokens, package signature hashes, and checks that
 * depend on a version number read through reflection. Each method first passes its arguments to
 * PatchProxy with its own numeric id and returns the patch's result when `isSupported` is set;
 * otherwise it runs its own body. The version checks share `cachedVersion`, which `getVersion`
 * fills once a lookup succeeds. `buildTokenPart` relies on `randomBelow` for its slice bounds, and
 * `getPackageSignatureInfo` relies on `hashBytes`.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import cn.com.wali.basetool.ValueStore;

/**
 * Helpers of the game-centre SDK: random numbers, elapsed time, amounts, digests and tokens, package signatures and
 * system version checks.
 */
public class SdkUtils {
    /**
     * Threshold for `isLevelFourOrAbove`, which in turn gates `isEnvironmentReady`.
     */
    private static final int MIN_LEVEL_FOR_PROXY = 4;
    /**
     * Threshold for `isLevelSixOrAbove`, which gates the reflective call in `isUidAllowed`.
     */
    private static final int MIN_LEVEL_FOR_CHECK = 6;
    // Resolved reflectively once and cached; stays -1 while that fails.
    private static int cachedVersion = -1;
    // Hot-patch hook: when a patch handles a call, its result is returned instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a value from 1 to `upper` inclusive, because `nextInt(upper)` yields 0 to upper-1;
     * for example, `upper` 20 gives 1 to 20. `upper` must be positive, since `Random.nextInt`
     * rejects a zero or negative bound.
     */
    public static int randomBelow(int upper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{upper}, null, changeQuickRedirect, true, 1791, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return new Random().nextInt(upper) + 1;
    }

    public static String getElapsedTime() {
        String last;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads a stored millisecond timestamp from ValueStore under a key supplied by
        // StringDecoder.
        last = ValueStore.getInstance().getValue(StringDecoder.name(new byte[]{}, 232));
        long now = Calendar.getInstance().getTimeInMillis();
        // With a stored value, the result is now minus that value; for example, stored "1000" and
        // now 4000 give "3000". Without one, the current time itself is returned. A non-numeric
        // stored value makes `Long.valueOf` throw.
        if (!TextUtils.isEmpty(last)) {
            return String.valueOf(now - Long.valueOf(last)
                    .longValue());
        }
        return String.valueOf(now);
    }

    // Divides by 100; the formatted form is used when there is a remainder.
    public static String formatAmount(long raw) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{raw}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Integer division truncates, so raw 1250 first becomes "12".
        String whole = String.valueOf(raw / 100L);
        double value = (double) raw;
        // The remainder is tested on the double value: 1250 % 100 is 50, so the StringDecoder2
        // format pattern is applied to 12.5. Raw 1200 has no remainder and keeps "12".
        if (value % 100.0 != 0.0) {
            whole = String.format(StringDecoder2.client(new byte[]{}, 53), value / 100.0);
        }
        return whole;
    }

    public static String shortDigest(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Digests the input's default-charset bytes with the algorithm named by
            // StringDecoder2, Base64-encodes the result in URL-safe form, and keeps the first 16
            // characters. Any failure, including a null input, returns an empty string.
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder2.client(new byte[]{},
                    179))
                    .digest(input.getBytes()), Base64.URL_SAFE)
                    .substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildTokenPart(String debugInfo, String errorInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{debugInfo, errorInfo}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty part is treated as "", so the separator is still hashed between the two
        // parts.
        String safeDebug = TextUtils.isEmpty(debugInfo) ? "" : debugInfo;
        String safeError = TextUtils.isEmpty(errorInfo) ? "" : errorInfo;
        String combined = MD5.encodeHex((safeDebug + StringDecoder2.client(new byte[]{},
                108) + safeError)
                .getBytes());
        // Takes a random slice of the hash and appends its offset and length.
        int start = randomBelow(20);
        // `start` is 1 to 20 and `span` is 1 to length-start, so `start + span` never passes the
        // hash length and index 0 is never included. For example, length 32 and start 5 allow a
        // span of 1 to 27, ending at most at index 32.
        int span = randomBelow(combined.length() - start);
        String slice = combined.substring(start, start + span);
        // The token is built as a prefix, then the slice, then a separator, then `start`, then
        // another separator, then `span`. This lets a receiver recompute the slice from the full
        // hash.
        return StringDecoder2.client(new byte[]{}, 9) + slice + StringDecoder.name(new byte[]{}, 157) + start + StringDecoder2.client(new byte[]{}, 6) + span;
    }

    private static String hashBytes(byte[] value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null input returns null.
        if (value == null)
            return null;
        // Hex-encodes the bytes, re-encodes that hex text in the charset named by StringDecoder,
        // digests it with MD5, and hex-encodes the result again. An unsupported charset returns
        // null.
        String hex = HmacSHA1Encryption.toHex(value).toString();
        try {
            byte[] bytes = hex.getBytes(StringDecoder.name(new byte[]{}, 63));
            return HmacSHA1Encryption.toHex(MD5.digest(bytes)).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isEnvironmentReady(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The `&&` short-circuits, so the reflective flag read is skipped when the version is
        // below four or unknown (-1).
        return isLevelFourOrAbove(ctx) && readStaticFlag();
    }

    public static String[] getPackageSignatureInfo(Context ctx, String pkg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, pkg}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        try {
            PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. The result pairs that hash with `versionCode` as
            // a string; an unknown package returns null.
            return pi != null ? new String[]{hashBytes(pi.signatures[0].toByteArray()), ""
                    + pi.versionCode} : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateUuidHash() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each call hashes a fresh random UUID string, so results are not repeatable.
        return MD5.encode(UUID.randomUUID()
                .toString()
                .getBytes());
    }

    private static String reflectInvokeByName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            // Calls a static single-String method on a class, with both names coming from
            // StringDecoder. Any exception leaves the result as "".
            result = (String) Class.forName(StringDecoder.name(new byte[]{}, 120))
                    .getMethod(StringDecoder.name(new byte[]{}, 127), String.class)
                    .invoke(null, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isLevelSixOrAbove(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getVersion() >= MIN_LEVEL_FOR_CHECK;
    }

    public static boolean readStaticFlag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Reads a public static field, so the object argument to `get` is ignored. A missing
            // class or field, a non-Boolean value, or a null that fails unboxing all end in the
            // catch and return false.
            Class<?> clazz = Class.forName(StringDecoder2.client(new byte[]{},
                    212));
            Field field = clazz.getField(StringDecoder2.client(new byte[]{},
                    23));
            Object value = field.get(clazz);
            return (Boolean) value;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUidAllowed(Context ctx) {
        boolean allowed;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        allowed = false;
        // The reflective call is attempted only at version six or above; otherwise the result
        // stays false.
        if (isLevelSixOrAbove(ctx)) {
            try {
                int uid = Process.myUid();
                Class<?> clazz = Class.forName(StringDecoder2.client(new byte[]{},
                        153));
                Method method = clazz.getMethod(StringDecoder.name(new byte[]{}, 221), Integer.TYPE);
                // The method is static, so the `clazz` receiver is ignored and the process's own
                // uid is the only real argument. A result that is not a Boolean leaves `allowed`
                // false, and any Throwable is caught.
                Object object = method.invoke(clazz, uid);
                if (object instanceof Boolean) {
                    allowed = (Boolean) object;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return allowed;
    }

    private static int getVersion() {
        Object object;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The lookup repeats on every call until it succeeds, because a failed call leaves the
        // cache at -1. A parsed negative value also stays below zero and is looked up again.
        if (cachedVersion < 0) {
            try {
                Class<?> clazz = Class.forName(StringDecoder2.client(new byte[]{},
                        167));
                Method method = clazz.getMethod(StringDecoder2.client(new byte[]{},
                        73), String.class, String.class);
                // Invokes a static two-String method with two StringDecoder arguments and parses
                // the returned string as the version. A non-numeric or null result throws, and the
                // cache stays unchanged.
                object = method.invoke(clazz, StringDecoder.name(new byte[]{}, 64), StringDecoder.name(new byte[]{}, 154));
                cachedVersion = Integer.parseInt((String) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersion;
    }

    public static boolean hasPositiveVersion(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // False while the version is unknown (-1) or zero.
        return getVersion() > 0;
    }

    private static boolean isLevelFourOrAbove(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getVersion() >= MIN_LEVEL_FOR_PROXY;
    }
}
