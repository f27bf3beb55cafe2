/*
 * Reads display size, network hardware address, local IP address, telephony identifiers and a
 * secure-settings value, and most methods return a fallback value instead of throwing when a read
 * fails. getMacAddress depends on getLocalInetAddress to choose the interface whose hardware
 * address it formats; the other lookups stand alone. Telephony reads are tried only on Android 9
 * or lower and only after a runtime permission check passes. Notch checks are passed straight to
 * NotchUtils, and their reflection exceptions reach the caller.
 */
package app.core.store.version;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import ads.core.manager.NotchUtils;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceUtils {

    /**
     * Get the visible display size of an activity, or the display metrics size otherwise.
     *
     * @param context An activity or any context that gives access to the window service.
     * @return The width and the height in pixels, both 0 when nothing could be read.
     */
    public static Dimensions getScreenSize(final Context context) {
        // Starts at 0 by 0, so a non-activity context with no window manager returns zero
        // dimensions.
        Dimensions dims = new Dimensions(0, 0);
        if (context instanceof Activity) {
            final Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The visible frame leaves out areas covered by system windows such as the status bar,
            // so it can be smaller than the display metrics used for other contexts.
            dims = new Dimensions(rect.width(), rect.height());
        } else {
            // Non-activity contexts fall back to the default display's full metrics, looked up
            // through the window manager service.
            final WindowManager wm = (WindowManager) (context.getSystemService(StringDecoder.release(new byte[]{}, 175)));
            if (null != wm) {
                final DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                dims = new Dimensions(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return dims;
    }

    /**
     * 获取到mac地址
     */
    public static String getMacAddress() {
        // This decoded value is what callers get whenever any step below throws.
        String macSerial = StringDecoder.release(new byte[]{}, 100);
        try {
            // If getLocalInetAddress returns null or the interface has no hardware address, this
            // line or the loop throws and the catch leaves the fallback in place.
            final byte[] macByte = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            final StringBuilder str = new StringBuilder();
            for (int i = 0; i < macByte.length; i++) {
                if (i != 0) {
                    str.append(':');
                }
                // Masking with 0xFF maps negative bytes into 0 to 255, so -1 becomes "ff"; single
                // digits get a leading zero, so 0x0A becomes "0a" and ends up as "0A" after
                // upper-casing.
                final String temp = Integer.toHexString(macByte[i] & 0xFF);
                str.append(temp.length() == 1 ? 0 + temp : temp);
            }
            macSerial = str.toString().toUpperCase();
        } catch (final Exception e) {
        }
        return macSerial;
    }

    public static boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return NotchUtils.hasNotch(activity);
    }

    public static Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return NotchUtils.getSafeInsets(activity);
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        // On Android 10 and above, or without the permission, the empty string is returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context, StringDecoder.release(new byte[]{}, 36)) == PackageManager.PERMISSION_GRANTED) {
            try {

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.signSalt(new byte[]{}, 127));
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                // Below Android 8 the getDeviceId value stands; from Android 8 it is replaced by
                // the IMEI, or by the MEID when the IMEI is null, so the result can be null here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } else {
                    //android8以上 使用getImei();
                    deviceId = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
                }
            } catch (Exception ignored) {
            }
        }
        return deviceId;
    }

    public static String getSafeDeviceInfo(Context context) {
        String info;
        // Picks one of two decoded constants depending on whether AndroidUtils reports the app as
        // debuggable.
        if (AndroidUtils.isDebuggable(context)) {
            info = StringDecoder.release(new byte[]{}, 45);
        } else {
            info = StringDecoder2.signSalt(new byte[]{}, 120);
        }
        return info;
    }

    public static String getSubscriberId(Context context) {
        //移动设备用户标识 sim卡
        String result = "";
        // Uses the same version and permission gate as getDeviceId; on any failure the exception
        // text is printed and the empty string is returned.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, StringDecoder.release(new byte[]{}, 245)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder2.signSalt(new byte[]{}, 225));
                    if (manager.getSubscriberId() != null) {
                        result = manager.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return result;

    }

    /**
     * 获取手机IP地址
     */
    public static InetAddress getLocalInetAddress() {
        // Returns the first address that is not loopback and whose text form lacks the decoded
        // marker, or null when none qualifies or the interface list cannot be read.
        InetAddress returnedAddr = null;
        try {
            final Enumeration<NetworkInterface> localEnumeration = NetworkInterface.getNetworkInterfaces();
            while (localEnumeration.hasMoreElements()) {
                final Enumeration<InetAddress> addressEnumeration = localEnumeration.nextElement().getInetAddresses();
                while (addressEnumeration.hasMoreElements()) {
                    final InetAddress inetAddress = addressEnumeration.nextElement();
                    if (inetAddress.isLoopbackAddress() || inetAddress.getHostAddress().contains(StringDecoder2.signSalt(new byte[]{}, 94))) {
                        continue;
                    }
                    returnedAddr = inetAddress;
                    break;
                }
                // The inner break only leaves the address loop, so this check is what stops
                // scanning further interfaces.
                if (returnedAddr != null) {
                    break;
                }
            }
        } catch (final SocketException e) {
            e.printStackTrace();
        }
        return returnedAddr;
    }

    /**
     * Reads a value from the secure system settings.
     *
     * @param context A context that gives access to the content resolver.
     * @return The stored setting value, or null.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder2.signSalt(new byte[]{}, 210));
    }

}
