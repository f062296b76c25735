package com.fenralin.free.core;

/** Which address family a server must offer for this device. */
public enum IpVersion {
    USE_ANY,
    USE_IPV4,
    USE_IPV6
}
