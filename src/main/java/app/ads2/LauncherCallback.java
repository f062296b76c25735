package app.ads2;

/** What the launch step of a connect attempt reads: the task. */
public class LauncherCallback {
    public final BaseConnectTask task;

    public LauncherCallback(BaseConnectTask task) {
        this.task = task;
    }
}
