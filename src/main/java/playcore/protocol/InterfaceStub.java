/*
 * Base Binder for service-side stubs. It registers itself as the local interface under a
 * descriptor, checks incoming user calls against that descriptor and then passes them to dispatch.
 */
package playcore.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String descriptor) {
        // Once attached, queryLocalInterface with the same descriptor returns this instance, so
        // callers in the same process get the object directly instead of going through parcels.
        attachInterface(this, descriptor);
    }

    public boolean dispatch(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // القيم العالية مخصصة لتعاملات الـ Framework، لذا نكل المعالجة إليه
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // تحقق الأمان المطلوب بواسطة أندرويد
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Framework codes that super did not handle also fall through to here, so dispatch
        // receives both checked user codes and unhandled system codes.
        return dispatch(code, data, reply, flags);
    }
}
