/*
 * Defines a Binder interface with five identifier queries and supplies both sides of the call.
 * Stub.onTransact unpacks incoming transactions and dispatches them to the implementing methods.
 * Stub.Proxy packs the same calls into Parcels and sends them through a remote IBinder. Codes 1 to
 * 5 map in order to getFirstIdentifier, getSecondIdentifier, isSupported, getIdentifierByKey and
 * getSecondIdentifierByKey, and only the two keyed calls carry a string argument. Both sides must
 * keep these codes and the argument order in step. The Proxy methods swallow failures and return
 * null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 标识符服务接口
 * 用于获取设备的各种标识符
 */
public interface IIdentifierService extends IInterface {

    /**
     * 获取第一个标识符
     * @return 标识符字符串
     */
    String getFirstIdentifier();

    /**
     * 获取第二个标识符
     * @return 标识符字符串
     */
    String getSecondIdentifier();

    /**
     * 检查标识符服务是否支持
     * @return 是否支持标识符服务
     */
    boolean isSupported();

    /**
     * 根据键获取标识符
     * @param key 键
     * @return 标识符字符串
     */
    String getIdentifierByKey(String key);

    /**
     * 根据键获取第二种标识符
     * @param key 键
     * @return 标识符字符串
     */
    String getSecondIdentifierByKey(String key);

    /**
     * Subclasses implement the five query methods; the Binder base class routes each incoming
     * transaction to onTransact below.
     */
    abstract class Stub extends Binder implements IIdentifierService {
        /**
         * 从IBinder转换为接口实例
         * @param iBinder Binder对象
         * @return 接口实例
         */
        public static IIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // An object registered under the descriptor in this process is returned directly; any
            // other binder, including a local object that does not implement this interface, is
            // wrapped in a new Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 74));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IIdentifierService)) {
                return new Proxy(iBinder);
            }
            return (IIdentifierService) queryLocalInterface;
        }

        /**
         * 接收远程调用并分发到对应方法
         * @param code 操作码
         * @param data 输入数据
         * @param reply 输出数据
         * @param flags 标志
         * @return 是否成功处理
         * @throws RemoteException 远程异常
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same descriptor is checked against each request's interface token and is also
            // the reply to INTERFACE_TRANSACTION.
            String descriptor = StringDecoder.decode(new byte[]{}, 9);
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match the descriptor, before any method runs.
                    data.enforceInterface(descriptor);
                    String firstIdentifier = getFirstIdentifier();
                    reply.writeNoException();
                    reply.writeString(firstIdentifier);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String secondIdentifier = getSecondIdentifier();
                    reply.writeNoException();
                    reply.writeString(secondIdentifier);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false. Proxy.isSupported
                    // treats any nonzero value as true.
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The key is read right after the token, in the same order that
                    // Proxy.getIdentifierByKey writes them.
                    String identifierByKey = getIdentifierByKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(identifierByKey);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String secondIdentifierByKey = getSecondIdentifierByKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(secondIdentifierByKey);
                    return true;
                // INTERFACE_TRANSACTION is Binder's built-in descriptor query; the reply holds
                // only the descriptor, with no writeNoException header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * 标识符服务代理类
         * 用于Binder通信
         */
        public static class Proxy implements IIdentifierService {
            /**
             * mRemote is the binder that every Proxy call is sent through.
             */
            private IBinder mRemote;

            /**
             * 构造函数
             * @param iBinder Binder对象
             */
            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            /**
             * 此实现不返回Binder对象
             * @return 始终为null
             */
            @Override
            public IBinder asBinder() {
                return null;
            }

            /**
             * 通过Binder通信获取第一个标识符
             * @return 标识符字符串
             */
            @Override
            public String getFirstIdentifier() {
                // Both Parcels come from the shared pool and are recycled in finally on every
                // path, including failures.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first so that the receiving Stub's enforceInterface can
                    // check it.
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 206));
                    // Flags of 0 make a synchronous call that blocks until the reply arrives.
                    mRemote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply;
                    // the catch below turns that into null.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure returns null, which callers cannot tell apart from a remote method
                    // that returned null.
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 通过Binder通信获取第二个标识符
             * @return 标识符字符串
             */
            @Override
            public String getSecondIdentifier() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 190));
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 通过Binder通信检查服务是否支持
             * @return 是否支持
             */
            @Override
            public boolean isSupported() {
                // supported stays false unless a reply is read; the catch of Throwable silently
                // swallows every failure, errors included.
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 246));
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    // For example, a reply int of 1 gives true and 0 gives false.
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } catch (Throwable th) {
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            /**
             * 通过Binder通信根据键获取标识符
             * @param str 键
             * @return 标识符字符串
             */
            @Override
            public String getIdentifierByKey(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 98));
                    // The key follows the token, in the same order that Stub.onTransact reads them
                    // for code 4.
                    data.writeString(str);
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 通过Binder通信根据键获取第二种标识符
             * @param str 键
             * @return 标识符字符串
             */
            @Override
            public String getSecondIdentifierByKey(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 92));
                    // The key is written after the token and sent as code 5, matching the read
                    // order in Stub.onTransact.
                    data.writeString(str);
                    mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
