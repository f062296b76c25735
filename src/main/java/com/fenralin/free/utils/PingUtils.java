/*
 * Checks whether the device has usable IPv4 or IPv6 addresses by walking its network interfaces,
 * then uses that to choose which of a server config's addresses to ping through native calls on
 * one shared PingJNI instance. pingWithConfig is the entry point: it calls hasIpv4Address, calls
 * hasIpv6Address only if no IPv4 address was found, and then dispatches to pingByJni with the IPv4
 * address or to pingByFallback with the IPv6 one. Both ping methods wrap the native result in a
 * PingResult, turning negative values and any thrown error into a failure with latency -1. Two
 * constant flags report protocol availability.
 */
package com.fenralin.free.utils;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.Normalizer;
import java.util.Enumeration;
import java.util.regex.Pattern;

import app.startup.StringDecoder;

import app.ads2.ServerConfig;

public class PingUtils {

    /**
     * Both ping methods share this instance, which is created once when the class loads, so a
     * failure in its constructor surfaces at class initialization rather than inside the ping
     * methods' try blocks.
     */
    public static PingJNI pingJni = new PingJNI();
    /**
     * hasIpv6Address compiles this pattern anew on each call and matches it against the whole
     * normalized address, not a substring.
     */
    public static String ipv6Regex = StringDecoder.decode (new byte[]{}, new byte[]{});

    public static boolean hasIpv4Address() {
        String ipv4 = null;
        try {
            Enumeration<NetworkInterface> enInterfaces = NetworkInterface.getNetworkInterfaces();
            // The label lets the inner loop stop both loops at the first non-loopback IPv4
            // address, so later interfaces are never examined.
            search:
            while (enInterfaces.hasMoreElements()) {
                NetworkInterface enInterface = enInterfaces.nextElement();
                Enumeration<InetAddress> enInetAddress = enInterface.getInetAddresses();
                while (enInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enInetAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ipv4 = inetAddress.getHostAddress().toString();
                        break search;
                    }
                }
            }
        } catch (Exception e) {
            StringDecoder.decode (new byte[]{}, new byte[]{});
            e.toString();
        }
        // ipv4 stays null when no interface has such an address or when enumeration throws, and
        // either case yields false.
        if (TextUtils.isEmpty(ipv4)) {
            return false;
        }

        // The address must split into exactly four numeric parts, each in 0 to 255; a part such as
        // "256" or a non-number makes the result false.
        String[] array = ipv4.split(StringDecoder.decode (new byte[]{}, new byte[]{}));
        if (array.length != 4) {
            return false;
        }
        for (String part : array) {
            try {
                int octet = Integer.parseInt(part);
                if (!(octet >= 0 && octet <= 255)) {
                    return false;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasIpv6Address() {
        String ipv6 = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            search:
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    String hostAddress = inetAddress.getHostAddress();
                    // The first address in interface order that is either a non-loopback,
                    // non-link-local IPv6 address or any non-loopback IPv4 address is the one
                    // tested below.
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!inetAddress.isLinkLocalAddress()) {
                            if (inetAddress instanceof Inet6Address) {
                                ipv6 = hostAddress;
                                break search;
                            }
                        }
                    }
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ipv6 = hostAddress;
                            break search;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            ipv6 = "";
        }

        if (TextUtils.isEmpty(ipv6)) {
            return false;
        }

        String ip = ipv6;
        // NFKC folds compatibility characters, such as full-width digits, into their plain forms
        // before the regex runs.
        ip = Normalizer.normalize(ip, Normalizer.Form.NFKC);
        return Pattern.compile(ipv6Regex).matcher(ip).matches();
    }

    public static PingResult pingWithConfig(ServerConfig config) {
        // Pick the server address family that fits the local network
        boolean useIpv4;
        // Example: with no IPv4 address but an IPv6 one, and a config that offers IPv6, useIpv4 is
        // false, so config.ipV6 goes to the alternate native call; if the config lacks IPv6,
        // config.ip is pinged instead.
        if (hasIpv4Address()) {
            useIpv4 = config.hasIpv4();
        } else if (hasIpv6Address()) {
            useIpv4 = !config.hasIpv6();
        } else {
            useIpv4 = config.hasIpv4();
        }
        return useIpv4 ? pingByJni(config.ip) : pingByFallback(config.ipV6);
    }

    public static PingResult pingByJni(String host) {
        try {
            System.nanoTime();
            double pingRet = pingJni.pingHost(host);
            System.nanoTime();
            // A negative native result means failure; a non-negative one is truncated toward zero
            // when cast to long, so 42.9 becomes 42.
            if (pingRet < 0) {
                return new PingResult(false, -1);
            }
            return new PingResult(true, (long) pingRet);
        } catch (Throwable e) {
            // Catching Throwable also covers errors raised from the native side, so callers always
            // get a result object instead of an exception.
            return new PingResult(false, -1);
        }
    }

    public static PingResult pingByFallback(String host) {
        try {
            System.nanoTime();
            double pingRet = pingJni.pingHostAlternate(host);
            System.nanoTime();
            // Same handling as pingByJni, but through the alternate native entry point that
            // pingWithConfig uses for IPv6 addresses.
            if (pingRet < 0) {
                return new PingResult(false, -1);
            }
            return new PingResult(true, (long) pingRet);
        } catch (Throwable e) {
            return new PingResult(false, -1);
        }
    }

    public static class PingResult {
        /**
         * latency is -1 whenever success is false; otherwise it holds the truncated native result
         * in that call's units.
         */
        public long latency;
        public boolean success;

        public PingResult(boolean success, long latency) {
            this.success = success;
            this.latency = latency;
        }
    }

    /** Whether the app can use servers of the primary protocol (1, OpenVPN: the engine the app has). */
    public static boolean isPrimaryProtocolEnabled() {
        return true;
    }

    /** Whether the app can use servers of the other protocol: it has no engine for it. */
    public static boolean isSecondaryProtocolEnabled() {
        return false;
    }
}
