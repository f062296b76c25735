/*
 * Registry callback that, when run, submits an OwnerJob built around itself to VpnManager's shared
 * two-thread pool.
 */
package app.ads2;

import app.connect.OwnerJob;

public class ReconnectHandler implements CallbackRegistry.Callback {
    public final VpnManager vpnManager;

    public ReconnectHandler(VpnManager manager) {
        this.vpnManager = manager;
    }

    @Override
    public void run() {
        VpnManager.poolExecutor.execute(new OwnerJob(this));
    }
}
