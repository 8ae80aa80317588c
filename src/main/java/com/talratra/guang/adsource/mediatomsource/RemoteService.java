/*
 * Binder contract between the game process and the main process, keyed by a scope id string.
 * RemoteServiceStub receives transactions in the main process: for every method code, after the
 * token check, it reads the scope id first, then any method name, JSON string and callback binder,
 * and calls the matching abstract method. The nested Proxy writes the arguments in that same
 * order. requestWithCallback hands over a ProgressCallback binder so that results can come back
 * later, while query returns its string in the reply. Every call is a blocking two-way
 * transaction, so a slow implementation stalls the caller's thread.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 主进程桥接服务（GameBridgeService）的 Binder 接口：游戏进程按方法名转发以某个 id 注册的游戏的桥接调用
 * （带 ProgressCallback 的异步调用，或同步查询），并注册、检查、移除或注销该游戏。
 */
public interface RemoteService extends IInterface {

    void requestWithCallback(String scopeId, String methodName, String jsonParams, ProgressCallback progressCallback)
            throws RemoteException;

    String query(String scopeId, String methodName, String jsonParams) throws RemoteException;

    void register(String scopeId) throws RemoteException;

    boolean isRegistered(String scopeId) throws RemoteException;

    void remove(String scopeId) throws RemoteException;

    void unregister(String scopeId) throws RemoteException;

    /** 本地端的 IPC 实现桩类 */
    abstract class RemoteServiceStub extends Binder implements RemoteService {
        /**
         * Checked on each incoming call and written by each proxy call, so both sides need the
         * same string.
         */
        private static final String DESCRIPTOR = StringDecoder.decode("");
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION with unregister last, and the range
         * check in onTransact relies on that order.
         */
        static final int TRANSACTION_requestWithCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_query = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isRegistered = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_remove = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 5;

        public RemoteServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** 把 IBinder 对象转换为 RemoteService 接口，必要时生成代理 */
        public static RemoteService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            // A same-process binder returns the stub itself, so calls skip Parcels entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteService) {
                return (RemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the interface query before the range check, because its code lies outside
            // the method codes.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the six method codes go to the default Binder handling, which returns
            // false for codes it does not know.
            if (code < TRANSACTION_requestWithCallback || code > TRANSACTION_unregister) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException on a token mismatch. The scope id is read here once because
            // every proxy method writes it right after the token.
            data.enforceInterface(DESCRIPTOR);
            String scopeId = data.readString();
            switch (code) {
                case TRANSACTION_requestWithCallback: {
                    String methodName = data.readString();
                    String jsonParams = data.readString();
                    // A null binder from the caller becomes a null callback, which
                    // requestWithCallback then receives.
                    ProgressCallback callback = ProgressCallback.Stub.asInterface(data.readStrongBinder());
                    this.requestWithCallback(scopeId, methodName, jsonParams, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_query: {
                    String methodName = data.readString();
                    String jsonParams = data.readString();
                    String result = this.query(scopeId, methodName, jsonParams);
                    // The exception header goes before the result, matching the proxy's
                    // readException and then readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_register:
                    this.register(scopeId);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isRegistered: {
                    boolean result = this.isRegistered(scopeId);
                    reply.writeNoException();
                    // Booleans travel as the int 1 or 0, and the proxy treats any non-zero value
                    // as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_remove:
                    this.remove(scopeId);
                    reply.writeNoException();
                    return true;
                // After the range check, only TRANSACTION_unregister can reach this branch.
                default:
                    this.unregister(scopeId);
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy implements RemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void requestWithCallback(String scopeId, String methodName, String jsonParams,
                                            ProgressCallback progressCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(scopeId);
                    data.writeString(methodName);
                    data.writeString(jsonParams);
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(progressCallback != null ? progressCallback.asBinder() : null);
                    // Blocks until the main process's onTransact returns; any later result travels
                    // through the callback, not through this reply.
                    remote.transact(TRANSACTION_requestWithCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String query(String scopeId, String methodName, String jsonParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(scopeId);
                    data.writeString(methodName);
                    data.writeString(jsonParams);
                    remote.transact(TRANSACTION_query, data, reply, 0);
                    reply.readException();
                    // Read only after readException, so a remote exception surfaces instead of an
                    // unread result.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(String scopeId) throws RemoteException {
                // send hands back the reply Parcel, which is recycled at once because nothing is
                // read from it.
                send(TRANSACTION_register, scopeId).recycle();
            }

            @Override
            public boolean isRegistered(String scopeId) throws RemoteException {
                Parcel reply = send(TRANSACTION_isRegistered, scopeId);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void remove(String scopeId) throws RemoteException {
                send(TRANSACTION_remove, scopeId).recycle();
            }

            @Override
            public void unregister(String scopeId) throws RemoteException {
                send(TRANSACTION_unregister, scopeId).recycle();
            }

            /** 发送只带 id 的调用；返回应答（已读过异常头） */
            private Parcel send(int code, String scopeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(scopeId);
                    // Two-way call: the reply holds the exception header and, for isRegistered,
                    // the int result.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    // Only data is recycled here; on success the reply belongs to the caller, who
                    // must recycle it after reading.
                    data.recycle();
                }
            }
        }
    }
}
