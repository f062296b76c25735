/*
 * Binder-backed service connection for the IClientTelemetryService interface, passing 270 and the
 * listeners to its base class. Its overrides supply the interface descriptor and the start action
 * strings. They also build an extras Bundle that carries the options' api value when one is set,
 * wrap the raw binder in a TelemetryServiceProxy, and return fixed values for the remaining hooks.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.Objects;

import p3.h_2;

import q3.n_2;

public final class TelemetryService extends com.google.android.gms.common.internal.c_2 {
    public final n_2 options;

    public TelemetryService(Context context, Looper looper, com.google.android.gms.common.internal.b_2 connectionCallbacks,
                            n_2 options, p3.c_2 connectionFailedListener, h_2 failedListener) {
        super(context, looper, 270, connectionCallbacks, connectionFailedListener, failedListener);
        this.options = options;
    }

    @Override
    public final Bundle t() {
        n_2 telemetryOptions = this.options;
        Objects.requireNonNull(telemetryOptions);
        Bundle bundle = new Bundle();
        String str = telemetryOptions.b;
        // When the options carry no value, the api key is left out of the Bundle instead of being
        // stored as null.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final IInterface o(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface(
                "com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local interface that is already a TelemetryServiceProxy is reused as it is; any other
        // result, including null, gets a new proxy around the binder.
        return queryLocalInterface instanceof TelemetryServiceProxy
                ? (TelemetryServiceProxy) queryLocalInterface
                : new TelemetryServiceProxy(binder);
    }

    @Override
    public final n3.c_2[] r() {
        return b4.d_2.b;
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String x() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final int g() {
        return 203400000;
    }

    @Override
    public final boolean y() {
        return true;
    }
}
