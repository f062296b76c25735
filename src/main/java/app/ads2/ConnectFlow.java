package app.ads2;

/** The connect flow of VpnConnectTask; a Step is one of its attempts as the password step sees it. */
public class ConnectFlow {
    public static class Step extends LauncherCallback {
        public Step(VpnConnectTask task) {
            super(task);
        }
    }
}
