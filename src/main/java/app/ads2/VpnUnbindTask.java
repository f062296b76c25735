package app.ads2;

import android.content.Context;

/** Unbinds the VPN service when the home screen stops (the counterpart of VpnStartTask). */
public class VpnUnbindTask implements Runnable {
    public final VpnManager vpnManager;
    public final Context context;

    public VpnUnbindTask(VpnManager vpnManager, Context context) {
        this.vpnManager = vpnManager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            context.unbindService(vpnManager.serviceConnection);
        } catch (IllegalArgumentException notBound) {
            // the screen stopped before the binding was made
        }
    }
}
