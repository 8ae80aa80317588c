/*
 * An AIDL-style Binder interface with one call, validate(key), which returns a boolean. Stub is
 * the service side: onTransact checks the interface token, reads the key, calls validate and
 * writes 1 or 0 back. Proxy is the client side; it packs the same token and key into a parcel and
 * turns the reply int back into a boolean. asInterface returns the local object when caller and
 * service share a process, and a Proxy otherwise.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** 游戏进程服务的 Binder 接口：回答它是否持有以某个 key 注册的游戏 */
public interface ValidatorService extends IInterface {

    boolean validate(String key) throws RemoteException;

    /** 本地端的 IPC 实现桩类 */
    abstract class Stub extends Binder implements ValidatorService {
        /**
         * Both ends must write and check the same token; enforceInterface rejects a transaction
         * whose token differs.
         */
        private static final String DESCRIPTOR = StringDecoder.decode("");
        /**
         * Codes below FIRST_CALL_TRANSACTION are reserved by Binder, so the first user call starts
         * there.
         */
        static final int TRANSACTION_validate = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** 把 IBinder 对象转换为 ValidatorService 接口，必要时生成代理 */
        public static ValidatorService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ValidatorService) {
                return (ValidatorService) iin;
            }
            // A remote binder, or a local one registered as another interface, is wrapped in a
            // Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with this interface's token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_validate:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.validate(data.readString());
                    // writeNoException must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    // Booleans travel as an int: 1 for true, 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ValidatorService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean validate(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    remote.transact(TRANSACTION_validate, data, reply, 0);
                    reply.readException();
                    // Any nonzero value counts as true.
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
