// Stand-in for ics-openvpn's de.blinkt.openvpn.core.DeviceStateReceiver (the OpenVPN engine is not
// available here): watches connectivity and pauses the VPN while the device has no network, resuming
// it when the network is back. (Pausing on screen-off is an opt-in engine setting, off by default,
// so screen broadcasts and the traffic counts change nothing.)
package de.blinkt.openvpn.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceStateReceiver extends BroadcastReceiver implements VpnStatus.ByteCountListener {
    private final OpenVPNManagement mManagement;
    private boolean network = true;

    public DeviceStateReceiver(OpenVPNManagement management) {
        mManagement = management;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            networkStateChange(context);
        }
    }

    public void networkStateChange(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (network && !connected) {
            network = false;
            mManagement.pause(OpenVPNManagement.pauseReason.noNetwork);
        } else if (!network && connected) {
            network = true;
            mManagement.resume();
        }
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
    }
}
