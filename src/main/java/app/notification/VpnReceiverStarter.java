/*
 * Runnable that rebuilds the OpenVPN service's device-state receiver: it unregisters any existing
 * one, then under the service's lock creates a new receiver bound to the service's management
 * handler, registers it for connectivity and screen on/off broadcasts, and adds it as a byte-count
 * listener.
 */
package app.notification;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.DeviceStateReceiver;
import de.blinkt.openvpn.core.OpenVPNManagement;
import de.blinkt.openvpn.core.VpnStatus;

public class VpnReceiverStarter implements Runnable {
    public final OpenVPNService service;

    public VpnReceiverStarter(OpenVPNService service) {
        this.service = service;
    }

    @Override
    public void run() {

        // Runs only when a receiver is already set, before it is replaced below.
        if (service.mDeviceStateReceiver != null) {
            service.unregisterDeviceStateReceiver();
        }
        OpenVPNManagement stateHandler = service.mManagement;
        synchronized (service) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);

            service.mDeviceStateReceiver = new DeviceStateReceiver(stateHandler);
            // Seeds the new receiver with the current network state before any broadcast arrives.
            service.mDeviceStateReceiver.networkStateChange(service);
            service.registerReceiver(service.mDeviceStateReceiver, filter);
            VpnStatus.addByteCountListener(service.mDeviceStateReceiver);
        }
    }
}
