// Stand-in for ics-openvpn's AIDL interface de.blinkt.openvpn.core.IOpenVPNServiceInternal (the
// OpenVPN engine is not available here): the control binder OpenVPNService hands to clients that
// bind it. Only stopVPN is offered; Stub.asInterface gives the service itself in its own process
// and a proxy that calls it through the binder otherwise.
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenVPNServiceInternal extends IInterface {

    /** Stops the running VPN; true when there was one to stop. */
    boolean stopVPN(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVPNServiceInternal {
        static final String DESCRIPTOR = "de.blinkt.openvpn.core.IOpenVPNServiceInternal";
        static final int TRANSACTION_stopVPN = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenVPNServiceInternal asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOpenVPNServiceInternal) {
                return (IOpenVPNServiceInternal) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_stopVPN) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = stopVPN(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOpenVPNServiceInternal {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean stopVPN(boolean replaceConnection) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(replaceConnection ? 1 : 0);
                    mRemote.transact(TRANSACTION_stopVPN, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
