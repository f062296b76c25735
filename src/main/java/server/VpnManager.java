package server;

/** The code also imports app.ads2.VpnManager under this package; this is it. */
public class VpnManager extends app.ads2.VpnManager {
}
