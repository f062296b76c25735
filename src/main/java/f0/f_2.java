package f0;

import android.content.Context;

import app.ads2.VpnManager;

/** Unbinds the VPN service when the home screen stops (the counterpart of f.s_2). */
public class f_2 implements Runnable {
    public final VpnManager vpnManager;
    public final Context context;

    public f_2(VpnManager vpnManager, Context context) {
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
