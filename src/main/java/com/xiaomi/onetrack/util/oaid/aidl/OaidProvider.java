/*
 * Binder interface whose single call, getOaid, fetches a string from a remote service. The stub
 * registers itself under an interface token when constructed. Its asInterface returns the local
 * object if the binder's local interface is an OaidProvider, and otherwise an OaidProviderProxy.
 * The proxy sends transaction 1 carrying only the token and reads one string back, giving null on
 * any failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public interface OaidProvider extends IInterface {

    String getOaid();

    abstract class OaidProviderStub extends Binder implements OaidProvider {

        public OaidProviderStub() {
            attachInterface(this, StringDecoder2.release(new byte[]{}, 209));
        }

        /**
         * asInterface is an instance method here, so it can only be called through an existing
         * stub instance.
         */
        public OaidProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder2.release(new byte[]{}, 97));
            // instanceof is false for null, so a binder with no local interface also gets a proxy.
            if (iInterface instanceof OaidProvider) {
                return (OaidProvider) iInterface;
            }
            return new OaidProviderProxy(iBinder);
        }
    }

    class OaidProviderProxy implements OaidProvider {
        private IBinder remote;

        public OaidProviderProxy(IBinder iBinder) {
            remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(StringDecoder2.release(new byte[]{}, 18));
                remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Recycling sits after the try/catch rather than in a finally; because Throwable is
            // caught, both parcels are still recycled after a failure.
            reply.recycle();
            data.recycle();
            return result;
        }
    }
}
