/*
 * Binder interface for asset pack work on a package: querying package and download info,
 * cancelling downloads, fetching chunk info, and reporting chunk transfer, chunk failure or
 * session failure. Each call carries a package name, one or two Bundles and a b0_2 callback.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import playcore.protocol.b0_2;

public interface AssetModuleService extends IInterface {

     void requestPackageInfo(String packageName, Bundle bundle, b0_2 callback);

     void cancelDownloads(String packageName, List packNames, Bundle bundle, b0_2 callback);

     void requestDownloadInfo(String packageName, Bundle bundle, Bundle extras, b0_2 callback);

     void getChunkInfo(String packageName, Bundle bundle, Bundle extras, b0_2 callback);

     void notifyChunkTransferred(String packageName, Bundle bundle, Bundle extras, b0_2 callback);

     void notifySessionFailed(String packageName, Bundle bundle, b0_2 callback);

     void notifyChunkFailed(String packageName, Bundle bundle, Bundle extras, b0_2 callback);
}
