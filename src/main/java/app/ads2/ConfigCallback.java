/*
 * Handles a config notification by queuing an OwnerJob that wraps this callback on VpnManager's
 * shared pool executor.
 */
package app.ads2;

import app.connect.OwnerJob;

public class ConfigCallback implements ConfigNotifier.ConfigListener {
    public final VpnManager owner;

    public ConfigCallback(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VpnManager.poolExecutor.execute(new OwnerJob(this));
    }
}
