/*
 * Starts VPN work on a thread chosen by the caller, with the branch picked by which constructor
 * was used.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.ServerConnection;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * One task per owner: with VpnManager it binds the VPN service; with MainActivity it connects to
 * the given server.
 */
public class VpnStartTask implements Runnable {
    public final VpnManager vpnManager;
    public final Context context;
    public final MainActivity activity;
    public final ServerConnection connection;

    public VpnStartTask(VpnManager vpnManager, Context context) {
        this.vpnManager = vpnManager;
        this.context = context;
        this.activity = null;
        this.connection = null;
    }

    public VpnStartTask(MainActivity activity, ServerConnection connection) {
        this.vpnManager = null;
        this.context = null;
        this.activity = activity;
        this.connection = connection;
    }

    @Override
    public void run() {
        // Only the MainActivity constructor sets activity; that branch connects with the
        // connection's own protocol.
        if (activity != null) {
            activity.startConnection(connection, connection.protocol);
            return;
        }
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        // BIND_AUTO_CREATE creates the service if needed. vpnManager.serviceConnection is the same
        // object that VpnUnbindTask later unbinds.
        context.bindService(intent, vpnManager.serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
