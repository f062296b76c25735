// Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNManagement (the OpenVPN engine is not
// available here): the control of the running VPN process that DeviceStateReceiver drives.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    enum pauseReason {
        noNetwork
    }

    void pause(pauseReason reason);

    void resume();

    boolean stopVPN(boolean replaceConnection);
}
