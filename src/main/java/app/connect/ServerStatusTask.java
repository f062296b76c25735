package app.connect;

import app.ads2.ServerConfig;

import com.fenralin.free.activity.MainActivity;

public final class ServerStatusTask implements Runnable {

    public final MainActivity activity;
    public final ServerConfig status;
    public final boolean paid;

    public ServerStatusTask(MainActivity mainActivity, ServerConfig serverConfig, boolean status) {
        this.activity = mainActivity;
        this.status = serverConfig;
        this.paid = status;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ServerConfig status = this.status;
        boolean paid = this.paid;

        activity.onServerChosen(status, paid);
    }
}
