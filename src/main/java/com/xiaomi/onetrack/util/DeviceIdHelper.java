package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceBinder;

/**
 * Reads the OAID from the system's own device-id service.
 */
public final class DeviceIdHelper {
    /** The system id service's package and bind action are not in this code. */
    private static final String SERVICE_PACKAGE = "";
    private static final String SERVICE_ACTION = "";

    private DeviceIdHelper() {
    }

    static Intent serviceIntent() {
        return new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
    }

    public static boolean isAvailable(Context context) {
        return context != null && context.getPackageManager().resolveService(serviceIntent(), 0) != null;
    }

    public static String getOaid(Context context) {
        ServiceBinder connection = new ServiceBinder();
        IBinder binder = connection.bind(context, serviceIntent());
        try {
            IIdentifierService service = IIdentifierService.Stub.asInterface(binder);
            if (service == null || !service.isSupported()) {
                return "";
            }
            String oaid = service.getFirstIdentifier();
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            Logger2.error("DeviceIdHelper", "oaid", e);
            return "";
        } finally {
            connection.unbind(context);
        }
    }
}
