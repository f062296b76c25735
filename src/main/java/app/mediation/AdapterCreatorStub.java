/*
 * Receives Binder calls for the adapter-creator interface and runs them on the local
 * implementation. asInterface gives callers an AdapterCreator for any IBinder. dispatchTransaction
 * reads each incoming parcel's string argument, calls the matching method and writes the reply.
 */
package app.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdapterCreatorStub extends StubBinder implements AdapterCreator {
    public AdapterCreatorStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    /**
     * A null binder yields null. A binder in this process returns its own AdapterCreator from
     * queryLocalInterface. Any other binder is wrapped in an AdapterCreatorProxy.
     */
    public static AdapterCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        var queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
        if (queryLocalInterface instanceof AdapterCreator) {
            return (AdapterCreator) queryLocalInterface;
        }
        return new AdapterCreatorProxy(iBinder);
    }

    /**
     * Codes 1 and 3 reply with an interface, codes 2 and 4 with a boolean written as an int.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Known codes cast this to AdapterCreatorImpl, so a subclass must be that type for these
        // calls to succeed.
        switch (code) {
            case 1: {
                // Each case reads exactly one string and calls enforceNoDataAvail before doing any
                // work. writeNoException goes in before the result, which is the Binder reply
                // layout callers read back with readException.
                String name = data.readString();
                ParcelHelper.enforceNoDataAvail(data);
                IInterface adapter = ((AdapterCreatorImpl) this).getAdapter(name);
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, adapter);
                return true;
            }
            case 2: {
                String name = data.readString();
                ParcelHelper.enforceNoDataAvail(data);
                // A true check is sent as 1 and a false one as 0.
                int result = ((AdapterCreatorImpl) this).checkAdapter(name) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 3: {
                String name = data.readString();
                ParcelHelper.enforceNoDataAvail(data);
                IInterface adapter = ((AdapterCreatorImpl) this).getAlternateAdapter(name);
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, adapter);
                return true;
            }
            case 4: {
                String name = data.readString();
                ParcelHelper.enforceNoDataAvail(data);
                int result = ((AdapterCreatorImpl) this).checkAlternateAdapter(name) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            default:
                // Unrecognised codes return false and leave reply unwritten.
                return false;
        }
    }

}
