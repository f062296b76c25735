// Stand-in for ics-openvpn's de.blinkt.openvpn.VpnProfile (the OpenVPN engine is not available
// here): one VPN profile as ConfigParser reads it from a config text, kept by ProfileManager.
package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

public class VpnProfile implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String INLINE_TAG = "[[INLINE]]";

    private final UUID mUuid = UUID.randomUUID();
    public int mVersion = 0;
    public String mName;
    // Shown by the app for the profile's server.
    public String countryName;
    public String title;

    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    // "auth-user-pass": the server asks for a user name and password.
    public boolean mUserPassAuth = false;
    public String mCaFilename;

    public UUID getUUID() {
        return mUuid;
    }

    public boolean isUserPWAuth() {
        return mUserPassAuth;
    }

    /** Whether a certificate/key value holds the data itself rather than a file path. */
    public static boolean isEmbedded(String data) {
        return data != null && data.startsWith(INLINE_TAG);
    }
}
