/*
 * Client-side Binder proxy for a remote service that returns an OAID string. There is no Stub
 * here, so it only wraps an IBinder obtained elsewhere. getOaid writes an interface token, sends a
 * synchronous transaction, reads any remote exception and then the string, and returns null on any
 * failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

/**
 * OAID服务接口
 * 用于获取OAID等标识符
 */
public interface IOaidService extends IInterface {

    /**
     * 获取OAID
     * @return OAID字符串
     */
    String getOaid();

    /**
     * 服务代理类
     * 用于Binder通信
     */
    final class Proxy implements IOaidService {
        private IBinder mRemote;

        /**
         * 构造函数
         * @param iBinder Binder对象
         */
        public Proxy(IBinder iBinder) {
            mRemote = iBinder;
        }

        /**
         * 返回Binder对象
         * @return Binder对象
         */
        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /**
         * 通过Binder通信获取OAID
         * @return OAID字符串
         */
        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 143));
                // Transaction code 3 with flags 0 is a blocking call; the remote side decides what
                // that code returns.
                mRemote.transact(3, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                // Any Throwable, errors included, is printed and turned into null, the same value
                // a remote null would give.
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
