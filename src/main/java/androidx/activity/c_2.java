package androidx.activity;

import app.ads2.ConfigCallback;
import app.ads2.ReconnectHandler;

/**
 * A task the code builds under this short name for two listeners that nothing registers yet: for
 * ReconnectHandler it re-binds the VPN service (VpnManager.reconnect), for ConfigCallback it checks
 * the running VPN (VpnManager.checkConnectionStatus). Both readings come from the owners' names.
 */
public class c_2 implements Runnable {
    public final ReconnectHandler reconnectHandler;
    public final ConfigCallback configCallback;

    public c_2(ReconnectHandler reconnectHandler) {
        this.reconnectHandler = reconnectHandler;
        this.configCallback = null;
    }

    public c_2(ConfigCallback configCallback) {
        this.reconnectHandler = null;
        this.configCallback = configCallback;
    }

    @Override
    public void run() {
        if (reconnectHandler != null) {
            reconnectHandler.vpnManager.reconnect();
        } else {
            configCallback.owner.checkConnectionStatus();
        }
    }
}
