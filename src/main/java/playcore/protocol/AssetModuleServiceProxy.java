/*
 * Client-side proxy for AssetModuleService. Every method fills a Parcel from F() in the same
 * pattern: the package name, then any list, then each Bundle preceded by a 1, then the callback
 * binder. It then passes the Parcel to n0 with a per-method code. A Parcel is read back in the
 * order it was written, so the write order here must match what the receiving side reads.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import b4.a_2;

import java.util.List;

import playcore.protocol.b0_2;
import playcore.protocol.r_2;

public final class AssetModuleServiceProxy extends a_2 implements AssetModuleService {

    public AssetModuleServiceProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService", 1);
    }
    @Override
    public final void requestPackageInfo(String packageName, Bundle bundle, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        // Writing 1 before a Bundle marks it as present, following the AIDL-style convention for
        // parcelables. The bundle is dereferenced right after, so it must not be null.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        // Each method uses its own code: 5 for package info, 6 for chunk info, 7 for chunk
        // transferred, 9 for chunk failed, 10 for session failed, 11 for download info and 14 for
        // cancel.
        n0(5, data);
    }
    @Override
    public final void cancelDownloads(String packageName, List packNames, Bundle bundle, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        // writeTypedList writes the element count and then each element with its own presence
        // flag, or -1 for a null list, so packNames must hold Parcelable objects.
        data.writeTypedList(packNames);
        int unused = r_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(14, data);
    }
    @Override
    public final void requestDownloadInfo(String packageName, Bundle bundle, Bundle extras, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // The second Bundle gets its own presence flag and is written after the first. Swapping
        // bundle and extras at a call site therefore swaps what the receiver reads as each.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(11, data);
    }
    @Override
    public final void getChunkInfo(String packageName, Bundle bundle, Bundle extras, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(6, data);
    }

    @Override
    public final void notifyChunkTransferred(String packageName, Bundle bundle, Bundle extras, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(7, data);
    }

    @Override
    public final void notifySessionFailed(String packageName, Bundle bundle, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(10, data);
    }

    @Override
    public final void notifyChunkFailed(String packageName, Bundle bundle, Bundle extras, b0_2 callback) {
        Parcel data = F();
        data.writeString(packageName);
        int unused = r_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder((IBinder) callback);
        n0(9, data);
    }

}
