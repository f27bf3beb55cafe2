/*
 * Client-side Binder proxy for a remote service that offers an OAID string and a tracking flag.
 * Each call writes an interface token and sends a synchronous transaction: code 1 for getOaid and
 * code 2 for isTrackingEnabled. It then reads any remote exception and the result, recycling both
 * Parcels in finally. Failures are swallowed: getOaid returns null and isTrackingEnabled returns
 * false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 追踪服务接口
 * 用于获取设备OAID和追踪状态
 */
public interface ITrackingService extends IInterface {

    /**
     * 获取OAID
     * @return OAID字符串
     */
    String getOaid();
    
    /**
     * 检查是否允许追踪
     * @return 是否允许追踪
     */
    boolean isTrackingEnabled();

    /**
     * 服务代理类
     * 用于Binder通信
     */
    final class Proxy implements ITrackingService {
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
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 131));
                // Code 1 with flags 0 blocks until the remote side replies.
                mRemote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable th) {
                // Any Throwable, errors included, is printed and reported as null.
                th.printStackTrace();
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

        /**
         * 通过Binder通信检查是否允许追踪
         * @return 是否允许追踪
         */
        @Override
        public boolean isTrackingEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 10));
                mRemote.transact(2, data, reply, 0);
                reply.readException();
                // A reply int of 0 yields true, and any nonzero value yields false; for example, a
                // remote reply of 1 gives false.
                return reply.readInt() == 0;
            } catch (Throwable th) {
            } finally {
                data.recycle();
                reply.recycle();
            }
            // Reached only when the transaction or a read throws, so a failure reads as tracking
            // not enabled.
            return false;
        }
    }
}
