/*
 * Telemetry client whose static API descriptor, named ClientTelemetry.API, is built once from a
 * TelemetryClientBuilder. Its d method wraps the given telemetry data in a builder with a
 * one-element array and b set to false, and passes the result to c with the value 2.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.e_2;

import k4.i_2;

import p3.j_2;

import q3.m_2;
import q3.n_2;

public final class TelemetryClient extends o3.c_2<n_2> implements m_2 {
    public static final o3.a_2<n_2> API;

    static {
        o3.a_2.f_2 g = new o3.a_2.f_2<>();
        TelemetryClientBuilder b = new TelemetryClientBuilder();
        API = new o3.a_2<>("ClientTelemetry.API", b, g);
    }

    public TelemetryClient(Context context, n_2 options) {
        super(context, API, options, o3.c_2.a_2.b);
    }

    public final i_2<Void> d(e_2 telemetryData) {
        j_2.a_2 builder = new j_2.a_2();
        builder.c = new n3.c_2[]{b4.d_2.a};
        builder.b = false;
        builder.a = new t2.d_2(telemetryData);
        return c(2, builder.a());
    }
}
