package f;

import android.content.Context;
import android.content.Intent;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;

import app.ads2.VpnManager;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * A task the code builds under this short name, one per owner: with VpnManager it binds the VPN
 * service; with MainActivity it connects to the given server.
 */
public class s_2 implements Runnable {
    public final VpnManager vpnManager;
    public final Context context;
    public final MainActivity activity;
    public final ServerConnection connection;

    public s_2(VpnManager vpnManager, Context context) {
        this.vpnManager = vpnManager;
        this.context = context;
        this.activity = null;
        this.connection = null;
    }

    public s_2(MainActivity activity, ServerConnection connection) {
        this.vpnManager = null;
        this.context = null;
        this.activity = activity;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (activity != null) {
            activity.startConnection(connection, connection.protocol);
            return;
        }
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        context.bindService(intent, vpnManager.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
