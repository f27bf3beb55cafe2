/*
 * Singleton client that binds to a fixed external service and asks it for an identifier, keyed by
 * the caller's package name, a hex digest of the caller's first signing certificate and a
 * requested package name. fetchIdentifier runs on a background thread. If no service is held, it
 * binds and waits up to three seconds on a shared lock until the connection callback stores the
 * interface and notifies it, then calls getViaService. The caller package name and signature hash
 * are computed once and cached in fields for later calls. isPackageInstalled separately checks
 * whether a fixed package is installed with version code 1 or higher.
 */
package app.identity.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import org.repackage.a.a.a.a;

public class ServiceIdClient {

    private ServiceIdClient() {
    }

    /**
     * In the holder-class idiom the instance is built when Holder is first used, and class
     * initialization makes that construction thread-safe.
     */
    public static class Holder {
        public static final ServiceIdClient instance = new ServiceIdClient();
    }

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected; while it is null,
     * fetchIdentifier must bind before querying.
     */
    public a service = null;
    public String packageName = null;
    public String signatureHash = null;

    /**
     * Monitor shared by the timed wait in fetchIdentifier and the notify in onServiceConnected.
     */
    public final Object lock = new Object();

    public boolean isPackageInstalled(Context context) {
        try {
            final PackageManager ctxPkgMan = context.getPackageManager();
            final String pkgToCheck = StringDecoder.release(new byte[]{},50);
            PackageInfo info = ctxPkgMan.getPackageInfo(pkgToCheck, 0);
            // getLongVersionCode exists from API 28 onward, and older releases read the int
            // versionCode; in both cases any version of 1 or higher counts as installed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (info != null && info.getLongVersionCode() >= 1);
            } else {
                return (info != null && info.versionCode >= 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }



    public synchronized String fetchIdentifier(Context context,String packageName) {
        // Main-thread calls are refused because this method can block for up to three seconds
        // while waiting for the bind.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecoder2.signSalt(new byte[]{},126));
        }
        if(service == null) {
            Intent intentId = new Intent();
            intentId.setComponent(new ComponentName(StringDecoder2.signSalt(new byte[]{},77), StringDecoder.release(new byte[]{},180)));
            intentId.setAction(StringDecoder2.signSalt(new byte[]{},76));
            boolean bindSuccess = context.bindService(intentId, connection, Context.BIND_AUTO_CREATE);
            if (bindSuccess) {
                // wait until onServiceConnected notifies or the timeout passes
                synchronized (lock) {
                    try {
                        long timeout = 3000;
                        // Service is checked again under the lock, so a connection that has
                        // already arrived skips the wait. A timeout or interrupt falls through
                        // with service possibly still null, and the method then returns "".
                        if (service == null) {
                            lock.wait(timeout);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (service != null) {
                try {
                    return getViaService(context,packageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }else{
            try {
                return getViaService(context,packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // An empty string, never null, is returned when the bind fails, the wait times out or the
        // remote call throws.
        return "";
    }

    public final String getViaService(Context context,String pkgName) throws RemoteException {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signatureHash)) {
            String signatureStr = null;

            PackageInfo packageInfo;
            Signature[] signatures = null;
            try {

                packageInfo = context.getPackageManager()
                        .getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is hashed. If there is no signature or the algorithm is
            // unavailable, signatureHash stays null and is recomputed on the next call.
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                String algorithm = StringDecoder.release(new byte[]{},223);
                byte[] signBin = signature.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] resultBin = messageDigest.digest(signBin);
                        StringBuilder sb = new StringBuilder();
                        // two lower-case hex digits per byte
                        for (byte aResultBin : resultBin) {
                            // OR with 0x100 forces three hex digits so substring(1, 3) keeps a
                            // zero-padded pair: byte 0x0A gives "10a" and keeps "0a", and byte -1
                            // masks to 0xFF, gives "1ff" and keeps "ff".
                            sb.append(Integer.toHexString((aResultBin & 0x000000FF) | 0x00000100).substring(1, 3));
                        }
                        signatureStr = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.signatureHash = signatureStr;
        }
        // Sends the cached caller package and hash plus the requested package; a null or empty
        // reply is normalised to "".
        String identifier = ((a.a_2.a_3) service).a(this.packageName, this.signatureHash, pkgName);
        return TextUtils.isEmpty(identifier) ? "" : identifier;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = a.a_2.a(binder);
            synchronized (lock) {
                // One notify is enough, because fetchIdentifier is synchronized, so at most one
                // thread can be waiting on lock.
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

}
