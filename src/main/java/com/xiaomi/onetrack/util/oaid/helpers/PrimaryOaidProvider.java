package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.OaidProvider;

/**
 * Reads the OAID from the phone vendor's OAID service.
 */
public class PrimaryOaidProvider {
    /** The vendor service's package and bind action are not in this code. */
    private static final String SERVICE_PACKAGE = "";
    private static final String SERVICE_ACTION = "";

    public String getOaid(Context context) {
        ServiceBinder connection = new ServiceBinder();
        IBinder binder = connection.bind(context, new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE));
        try {
            return binder == null ? "" : new OaidProvider.OaidProviderProxy(binder).getOaid();
        } finally {
            connection.unbind(context);
        }
    }
}
