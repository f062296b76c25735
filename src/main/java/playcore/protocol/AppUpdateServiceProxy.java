/*
 * Client-side proxy that packs startUpdate's arguments into a Parcel from F() in a fixed order,
 * then hands it to n0 with the code 2.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import b4.a_2;

import playcore.protocol.r_2;
import playcore.protocol.w_2;

public final class AppUpdateServiceProxy extends a_2 implements AppUpdateService {

    public AppUpdateServiceProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.appupdate.protocol.IAppUpdateService", 1);
    }

    @Override
    public final void startUpdate(
        String packageName, Bundle bundle, w_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        // The 1 before the Bundle is the presence marker that AIDL-style readers check before
        // unpacking it. The bundle is written unconditionally, so callers must not pass null.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(2, data);
    }
}
