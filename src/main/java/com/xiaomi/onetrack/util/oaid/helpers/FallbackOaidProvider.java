package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.OaidSupport;

/**
 * Reads the OAID from the device-id support service, where the device says it supports one.
 */
public class FallbackOaidProvider {
    /** The support service's package and bind action are not in this code. */
    private static final String SERVICE_PACKAGE = "";
    private static final String SERVICE_ACTION = "";

    public String getOaid(Context context) {
        ServiceBinder connection = new ServiceBinder();
        IBinder binder = connection.bind(context, new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE));
        try {
            if (binder == null) {
                return "";
            }
            OaidSupport support = new OaidSupport.OaidSupportStub.OaidSupportProxy(binder);
            String oaid = support.isSupported() ? support.getOaidValue() : "";
            support.release();
            return oaid;
        } finally {
            connection.unbind(context);
        }
    }
}
