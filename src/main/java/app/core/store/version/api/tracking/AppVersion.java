/*
 * Caches the installed package's version code and name in static fields and compares them with
 * copies kept in Prefs. getVersionCode fills both fields on its first successful call. needsUpdate
 * and saveVersion call it before touching versionName, so that field is set by the time they use
 * it.
 */
package app.core.store.version.api.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.Strings.Strings.Decoder.Cipher2.StringCipher;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.config.loader.Prefs;

public class AppVersion {
    /**
     * -1 means not yet read or lookup failed, so getVersionCode retries on each call while it
     * stays -1.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    // True unless both stored flags are set and the saved version matches the installed one.
    public static boolean needsUpdate(Context context) {
        boolean hasSave = Prefs.getFlag(StringDecoder.decode(new byte[]{}, 228), "");
        if (hasSave) {
            hasSave = Prefs.getFlag(StringCipher.signSalt(new byte[]{}, 219), "");
        }
        if (!hasSave) {
            return true;
        }
        // Called first so versionName is filled from the package before the comparison below reads
        // it.
        long installedCode = getVersionCode(context);
        long savedVersionCode = Prefs.getLong(StringDecoder.decode(new byte[]{}, 172), "", -1);
        String savedVersionName = Prefs.getString(StringDecoder.decode(new byte[]{}, 125), "", "");
        // Either value differing counts as an update, e.g. installed code 5 against saved 4
        // returns true.
        if (installedCode != savedVersionCode || !versionName.equals(savedVersionName)) {
            return true;
        }
        return false;
    }

    public static void saveVersion(Context context) {
        long installedCode = getVersionCode(context);
        Prefs.putLong(StringDecoder.decode(new byte[]{}, 222), "", installedCode);
        Prefs.putString(StringDecoder.decode(new byte[]{}, 125), "", versionName);
    }

    // Reads the installed version once and caches it.
    public static long getVersionCode(Context context) {
        if (versionCode != -1) {
            return versionCode;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases expose only the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The cache stays -1 here, and versionName keeps its previous value.
            versionCode = -1;
            return versionCode;
        }
        return versionCode;
    }
}
