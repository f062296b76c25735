/*
 * Maps each report of the OpenVPN engine, a state name and a ConnectionStatus level, to the app's
 * VpnState, fixed at construction; the previous report is consulted only when the level is
 * unknown.
 */
package app.state;

import com.fenralin.free.core.VpnState;

import de.blinkt.openvpn.core.ConnectionStatus;

/** One state report of the VPN engine: its state name and what it means for the app. */
public final class ConnectionState {
    public final String stateName;
    public final VpnState state;

    public ConnectionState(String stateName, ConnectionStatus level, ConnectionState previous) {
        this.stateName = stateName;
        this.state = toVpnState(stateName, level, previous);
    }

    private ConnectionState(String stateName, VpnState state) {
        this.stateName = stateName;
        this.state = state;
    }

    /**
     * The starting state before any report: no name and DISCONNECTED.
     */
    public static ConnectionState idle() {
        return new ConnectionState(null, VpnState.DISCONNECTED);
    }

    private static VpnState toVpnState(String name, ConnectionStatus level, ConnectionState previous) {
        // The EXITING name wins over any level, so a shutdown reads as DISCONNECTING whatever the
        // level says.
        if ("EXITING".equals(name)) return VpnState.DISCONNECTING;
        switch (level) {
            case LEVEL_CONNECTED:
                return VpnState.CONNECTED;
            case LEVEL_AUTH_FAILED:
                return VpnState.AUTH_FAILED;
            case LEVEL_NOTCONNECTED:
                return VpnState.DISCONNECTED;
            case LEVEL_NONETWORK:
                return VpnState.ERROR;
            case UNKNOWN_LEVEL:
                // An unknown level keeps the last state, e.g. CONNECTED stays CONNECTED; with no
                // previous report it is DISCONNECTED.
                return previous == null ? VpnState.DISCONNECTED : previous.state;
            // Every other level counts as CONNECTING.
            default:
                return VpnState.CONNECTING;
        }
    }
}
