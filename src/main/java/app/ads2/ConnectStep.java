package app.ads2;

import android.content.Context;

/**
 * One attempt of a ConnectTask as its password and launch steps see it (the code's ConnectStep): the
 * task, and as `session` the attempt itself, with the task's result and context and the time the
 * attempt started.
 */
public class ConnectStep extends LauncherCallback {
    public final ConnectStep session = this;
    public final ResultSubject<ConnectResult> resultSubject;
    public final Context context;
    public final long lastAttempt;

    public ConnectStep(ConnectTask task) {
        super(task);
        this.resultSubject = task.resultSubject;
        this.context = task.context;
        this.lastAttempt = task.createdAt;
    }

    /** Reports the attempt to the server (true: as failed). */
    public void setRunning(boolean failed) {
        task.reportStatus(failed);
    }

    /** Stops the VPN (the task's setStopped). */
    public void setLoading(boolean stopped) {
        task.setStopped(stopped);
    }
}
