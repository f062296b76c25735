package app.notification;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.d_2;
import de.blinkt.openvpn.core.h_2;
import de.blinkt.openvpn.core.m_2;

public class VpnReceiverStarter implements Runnable {
    public final OpenVPNService service;

    public VpnReceiverStarter(OpenVPNService service) {
        this.service = service;
    }

    @Override
    public void run() {

        // Runs only when z is already set, before z is replaced below.
        if (service.z != null) {
            service.L4();
        }
        h_2 stateHandler = service.B;
        // Filter covers connectivity changes and screen on/off. The new receiver is set up,
        // registered and handed on under the service lock, so these steps happen together.
        synchronized (service) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);

            service.z = new d_2(stateHandler);
            service.z.b(service);
            service.registerReceiver(service.z, filter);
            m_2.a(service.z);
        }
    }
}
