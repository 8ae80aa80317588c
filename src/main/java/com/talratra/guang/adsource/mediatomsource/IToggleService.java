/*
 * Defines a two-call Binder contract and the plumbing that carries it between processes. On the
 * serving side, the stub turns incoming transactions into isEnabled and setState calls on itself.
 * On the calling side, the proxy packs those calls into parcels and sends them through the remote
 * IBinder. asInterface chooses between these two paths. Both sides share transaction codes 1 and
 * 2, the interface token, and the encoding of booleans as ints, with 1 for true and 0 for false. A
 * process-wide fallback implementation, held in a static field of the proxy, takes over when
 * transact reports that the code was not handled.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with a boolean query and a setter taking two flags.
 */
public interface IToggleService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class ToggleServiceStub extends Binder implements IToggleService {
        /**
         * queryLocalInterface and enforceInterface both match on this descriptor, so the token the
         * proxy writes must equal it.
         */
        private static final String DESCRIPTOR = StringDecoder.decode("");
        public static final int TRANSACTION_isEnabled = 1;
        public static final int TRANSACTION_setState = 2;

        public ToggleServiceStub() {
            // Registering this object lets queryLocalInterface, called in the same process, return
            // it directly, so no parcels are built.
            this.attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Cast an IBinder object into an IToggleService interface,
         * generating a proxy if needed.
         */
        public static IToggleService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy around null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IToggleService)) {
                return (IToggleService) iin;
            }
            // No local object matches the descriptor, so a new proxy is created on every such
            // call.
            return new ToggleServiceProxy(obj);
        }

        public static IToggleService getDefaultImpl() {
            return ToggleServiceProxy.sDefaultImpl;
        }

        /**
         * Only the call that actually stores the implementation returns true; a null argument is
         * refused and leaves the field unchanged.
         */
        public static boolean setDefaultImpl(IToggleService impl) {
            // The fallback implementation can only be set once.
            if (ToggleServiceProxy.sDefaultImpl == null && impl != null) {
                ToggleServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Descriptor queries are answered without checking an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_isEnabled: {
                    // Parcels whose leading token differs from the descriptor are rejected before
                    // any argument is read.
                    data.enforceInterface(descriptor);
                    boolean _result = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_setState: {
                    data.enforceInterface(descriptor);
                    // Reads must follow the proxy's write order, opcode first and then binvoke;
                    // any nonzero int reads as true.
                    boolean opcode = (0 != data.readInt());
                    boolean binvoke = (0 != data.readInt());
                    this.setState(opcode, binvoke);
                    // This no-exception header is what lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class ToggleServiceProxy implements IToggleService {
            /**
             * Shared by every proxy instance and read through getDefaultImpl.
             */
            public static IToggleService sDefaultImpl;
            private IBinder remote;

            public ToggleServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // transact returns false when the remote did not handle the code; the fallback
                    // is used only then, and only if one is set.
                    boolean _status = remote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
                    if (!_status) {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().isEnabled();
                        }
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels are recycled on every exit path, including the early fallback
                    // return, after the result has been read.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setState(boolean opcode, boolean binvoke) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(""));
                    // Booleans are sent as 1 or 0 in the order the stub reads them.
                    _data.writeInt(((opcode) ? 1 : 0));
                    _data.writeInt(((binvoke) ? 1 : 0));
                    boolean status = remote.transact(TRANSACTION_setState, _data, _reply, 0);
                    if (!status) {
                        if (getDefaultImpl() != null) {
                            getDefaultImpl().setState(opcode, binvoke);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean isEnabled() throws RemoteException;

    void setState(boolean opcode, boolean binvoke) throws RemoteException;

    /**
     * A no-op implementation: isEnabled always returns false, setState ignores its flags, and
     * asBinder returns null.
     */
    class ToggleServiceDefault implements IToggleService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean isEnabled() throws RemoteException {
            return false;
        }

        @Override
        public void setState(boolean opcode, boolean binvoke) throws RemoteException {
        }
    }
}
