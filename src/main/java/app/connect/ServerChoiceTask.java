/*
 * Defers a server choice: when run, it passes the chosen server and whether it was picked
 * automatically to MainActivity.onServerChosen, so the call can be posted to run later.
 */
package app.connect;

import app.ads2.ServerConfig;

import com.fenralin.free.activity.MainActivity;

public final class ServerChoiceTask implements Runnable {

    public final MainActivity activity;
    public final ServerConfig server;
    public final boolean autoSelect;

    public ServerChoiceTask(MainActivity mainActivity, ServerConfig serverConfig, boolean isAutoSelect) {
        this.activity = mainActivity;
        this.server = serverConfig;
        this.autoSelect = isAutoSelect;
    }

    @Override
    public final void run() {
        activity.onServerChosen(server, autoSelect);
    }
}
