/*
 * Binder client for a remote service offering a support check, an identifier value and a release
 * call. OaidSupportProxy maps these to transaction codes 2, 3 and 6, each writing only an
 * interface token. isLimited makes no remote call. There is no asInterface, so callers build the
 * proxy directly from a binder. Each method recycles both parcels in its success branch and again
 * in its catch, so they are released on either path.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public interface OaidSupport extends IInterface {

    boolean isSupported();

    String getOaidValue();

    boolean isLimited();

    void release();

    abstract class OaidSupportStub extends Binder implements OaidSupport {

        public static class OaidSupportProxy implements OaidSupport {

            private IBinder remote;

            public OaidSupportProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isLimited() {
                // Always answers false without contacting the service.
                return false;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder2.release(new byte[]{}, 87));
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A reply int of 0 means supported. For example, 0 gives true and 1 gives
                    // false, and any exception also leaves false.
                    if (reply.readInt() == 0) {
                        result = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    // Of the three remote calls, only this one prints the failure; release and
                    // getOaidValue ignore it.
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void release() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.release(new byte[]{}, 77));
                    // The call returns nothing; readException is still called so an error reported
                    // by the service ends up in the catch rather than passing unnoticed.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    reply.recycle();
                    data.recycle();
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaidValue() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(StringDecoder.release(new byte[]{}, 38));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // A null string from the service and a failed call both return null, so
                    // callers cannot tell them apart.
                    result = reply.readString();
                    reply.recycle();
                    data.recycle();
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }
        }
    }
}
