package org.repackage.a.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the phone maker's OpenID service interface (an AIDL interface shipped repackaged inside
 * third-party id SDKs): {@code a_2.a(IBinder)} wraps the bound service's binder in the proxy {@code a_3},
 * whose {@code a(package, signature hash, id type)} asks the service for an id over the binder.
 */
public interface a extends IInterface {

    String a(String pkg, String signature, String type) throws RemoteException;

    abstract class a_2 {
        static final String DESCRIPTOR = a.class.getName();

        public static a a(IBinder binder) {
            return binder == null ? null : new a_3(binder);
        }

        public static class a_3 implements a {
            private final IBinder remote;

            a_3(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String a(String pkg, String signature, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeString(signature);
                    data.writeString(type);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
