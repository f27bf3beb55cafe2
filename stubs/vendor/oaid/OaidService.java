package vendor.oaid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.UUID;

/**
 * Stand-in for a phone vendor's OAID service (outside code, part of the phone's system): a bound service whose
 * binder answers the OAID request (transaction 1: no exception, then the id) with this device's anonymous id,
 * made once at random and kept.
 */
public class OaidService extends Service {
    private static final int TRANSACTION_GET_OAID = 1;
    private static final String PREFS = "vendor_oaid";
    private static final String KEY_OAID = "oaid";

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != TRANSACTION_GET_OAID) {
                    return false;
                }
                reply.writeNoException();
                reply.writeString(oaid());
                return true;
            }
        };
    }

    private synchronized String oaid() {
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_OAID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, id).apply();
        }
        return id;
    }
}
