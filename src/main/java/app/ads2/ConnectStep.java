package app.ads2;

/**
 * One attempt of a ConnectTask as its password and launch steps see it: the task and the time the
 * attempt started.
 */
public class ConnectStep extends LauncherCallback {
    public final long lastAttempt;

    public ConnectStep(ConnectTask task) {
        super(task);
        this.lastAttempt = task.createdAt;
    }
}
