/*
 * Shared stateless Runnable that asks VpnManager to check the connection status; INSTANCE lets
 * callers reuse one task instead of allocating new ones.
 */
package app.connect;

import app.ads2.VpnManager;

public final class ServiceStopTask implements Runnable {

    public static final ServiceStopTask INSTANCE = new ServiceStopTask();

    @Override
    public final void run() {
        VpnManager.getInstance().checkConnectionStatus();
    }
}
