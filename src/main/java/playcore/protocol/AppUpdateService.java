/*
 * Binder interface for asking a remote service to start an update for a package, passing an
 * options Bundle and a callback.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IInterface;

import playcore.protocol.w_2;

public interface AppUpdateService extends IInterface {

    void startUpdate(String packageName, Bundle bundle, w_2 callback);

}
