package com.fenralin.free.core;

/** The app's view of the VPN connection. CONNECTED keeps ordinal 1: ConnectTask switches on it. */
public enum VpnState {
    DISCONNECTED,
    CONNECTED,
    CONNECTING,
    DISCONNECTING,
    AUTH_FAILED,
    ERROR
}
