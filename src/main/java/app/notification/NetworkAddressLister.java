package app.notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.Vector;

public class NetworkAddressLister {

    /**
     * Collects addresses only from networks with neither VPN nor cellular transport. useIPv6 picks
     * IPv6 entries instead of IPv4, never both. Returns an empty addresses when nothing matches.
     */
    public static Vector<String> listAddresses(Context context, boolean useIPv6) {
        Vector<String> addresses = new Vector<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network n : cm.getAllNetworks()) {
            cm.getNetworkInfo(n);
            LinkProperties properties = cm.getLinkProperties(n);
            NetworkCapabilities nc = cm.getNetworkCapabilities(n);
            // Only networks that are neither VPN nor cellular
            if (nc != null && properties != null && !nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                    !nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                    // && binds tighter than ||, so this reads (IPv4 and not useIPv6) or (IPv6 and
                    // useIPv6).
                    if (linkAddress.getAddress() instanceof Inet4Address && !useIPv6
                            || linkAddress.getAddress() instanceof Inet6Address && useIPv6) {
                        addresses.add(linkAddress.toString());
                    }
                }
            }
        }
        return addresses;
    }

}
