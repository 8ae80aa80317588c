/*
 * Binder callback made of two transactions that each carry one String. Stub is the receiving side:
 * its constructor registers the object under DESCRIPTOR, and onTransact checks the interface
 * token, reads the string and calls setProgressData or complete. asInterface gives the caller
 * either the local Stub itself or a Proxy, whose call writes the same token and string and sends
 * them synchronously. The transaction codes and the descriptor must match on both sides, because
 * the proxy and the stub share nothing else.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程应答的异步桥接调用的 Binder 回调：进度数据（调用保持打开）
 * 或最终结果。
 */
public interface ProgressCallback extends IInterface {

    void setProgressData(String value) throws RemoteException;

    void complete(String retValue) throws RemoteException;

    /** 本地端的 IPC 实现桩类 */
    abstract class Stub extends Binder implements ProgressCallback {
        /**
         * Written by every Proxy call and checked by enforceInterface, so both processes must
         * build the identical string.
         */
        private static final String DESCRIPTOR = StringDecoder.decode("");
        static final int TRANSACTION_setProgressData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_complete = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** 把 IBinder 对象转换为 ProgressCallback 接口，必要时生成代理 */
        public static ProgressCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only in the same process, where the object is used directly without any
            // Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ProgressCallback) {
                return (ProgressCallback) iin;
            }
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setProgressData:
                    // Throws SecurityException when the token does not match DESCRIPTOR, before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.setProgressData(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_complete:
                    data.enforceInterface(DESCRIPTOR);
                    this.complete(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ProgressCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setProgressData(String value) throws RemoteException {
                call(TRANSACTION_setProgressData, value);
            }

            @Override
            public void complete(String retValue) throws RemoteException {
                call(TRANSACTION_complete, retValue);
            }

            /**
             * Shared by both methods; the string goes right after the token, in the order
             * onTransact reads it.
             */
            private void call(int code, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(value);
                    // Flags 0 makes a two-way call that blocks until the remote onTransact
                    // returns.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so that the pooled Parcels are returned even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
