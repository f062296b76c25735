package server;

/** Another name the code imports for app.ads2.VpnManager: its static members are reached through it. */
public class VpnManager extends app.ads2.VpnManager {
}
