/*
 * Binder client for a remote service that returns an identifier string for a package name, a type
 * and an option. asInterface returns the local object when the binder is in this process and
 * implements IdentifierService; otherwise it wraps the binder in IdentifierServiceProxy. The proxy
 * writes the interface token and the three strings, calls transaction 1 and reads one string back,
 * returning null after any exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public interface IdentifierService extends IInterface {

    abstract class IdentifierServiceStub extends Binder implements IdentifierService {

        public static IdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.release(new byte[]{}, 185));
            // A null local interface and one of another type both lead to a new proxy around the
            // raw binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdentifierService)) ? new IdentifierServiceProxy(iBinder) : (IdentifierService) queryLocalInterface;
        }

        public static class IdentifierServiceProxy implements IdentifierService {

            public IBinder remote;

            public IdentifierServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * getIdentifier is declared on the proxy and not on IdentifierService, so callers need
             * a proxy-typed reference to reach it.
             */
            public String getIdentifier(String packageName, String type, String option) {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.release(new byte[]{}, 81));
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeString(option);
                    // Flag 0 makes this a blocking two-way call. readException rethrows an
                    // exception reported by the service, which lands in the catch and leaves
                    // result null.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The finally block recycles both parcels on success and on failure, so
                    // neither may be used after this method returns.
                    data.recycle();
                    reply.recycle();
                }
                return result;
            }
        }
    }
}
