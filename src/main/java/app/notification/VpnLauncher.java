/*
 * Starts the OpenVPN service for a profile, sending its UUID and version under package-prefixed
 * extra keys along with credential and timing extras; two helpers build a cache-dir config path
 * and rename the binary in an argument list.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Objects;

import de.blinkt.openvpn.VpnProfile;

public class VpnLauncher {
    public static void startVpn(VpnProfile subscription, Context context, String userId, String password, long serverTimestamp, long ttl) {
        Objects.requireNonNull(subscription);
        String str = context.getPackageName();

        Intent startLW = new Intent(context, OpenVPNService.class);
        startLW.putExtra(str + ".profileUUID", subscription.getUUID().toString());

        startLW.putExtra(str + ".profileVersion", subscription.mVersion);
        startLW.putExtra("userId", userId);
        if (password != null) {
            startLW.putExtra("password", password);
        }
        startLW.putExtra("serverTime", serverTimestamp);
        startLW.putExtra("duration", ttl);

        // From API 26 a started service must run in the foreground, hence startForegroundService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(startLW);
        } else {
            context.startService(startLW);
        }
    }

    public static String getConfigPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/" + "android.conf";
    }

    public static String[] disablePie(String[] vpnArgs) {
        // Rewrites only the first element, in place, so the caller's array changes as well.
        vpnArgs[0] = vpnArgs[0].replace("pie_openvpn", "nopie_openvpn");
        return vpnArgs;
    }
}
