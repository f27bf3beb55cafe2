/*
 * Binder client for a remote service that returns an identifier string for a package name, a type
 * and an option. asInterface returns the local object when the binder is in this process and
 * implements OpenIdService; otherwise it wraps the binder in OpenIdServiceProxy. The proxy writes
 * the interface token and the three strings, calls transaction 1 and reads one string back,
 * returning null after any exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public interface OpenIdService extends IInterface {

    abstract class OpenIdServiceStub extends Binder implements OpenIdService {

        public static OpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder2.release(new byte[]{}, 84));
            // The null check is covered by instanceof as well; either case falls back to a proxy
            // around the raw binder.
            if (iInterface == null || !(iInterface instanceof OpenIdService)) {
                return new OpenIdServiceProxy(iBinder);
            }
            return (OpenIdService) iInterface;
        }

        public static class OpenIdServiceProxy implements OpenIdService {

            public IBinder remote;

            public OpenIdServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * getIdentifier lives only on the proxy, not on OpenIdService, so it is reachable only
             * through a proxy-typed reference.
             */
            public String getIdentifier(String packageName, String type, String option) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder.release(new byte[]{}, 36));
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeString(option);
                    // Flag 0 makes this a blocking two-way call. A service-side exception is
                    // rethrown by readException into the catch, which leaves result null.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The finally block recycles both parcels on every path, including when
                    // transact or readException throws.
                    data.recycle();
                    reply.recycle();
                }
                return result;
            }
        }
    }
}
