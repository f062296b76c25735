/*
 * Connects to a chosen server from either the servers activity or a servers fragment. The
 * constructor used fixes the action code, 0 for the activity and 1 for the fragment, and run casts
 * the target back accordingly. Both paths save the last-shown time in RewardManager just before
 * connecting.
 */
package app.connect;

import app.ads2.RewardManager;
import app.ads2.ServerConfig;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.free.fragments.ServersFragment;

public final class ServersUpdateTask implements Runnable {
    public final Object target;
    public final ServerConfig server;
    public final int action;

    public ServersUpdateTask(ServersActivity owner, ServerConfig selected, long timestamp) {
        action = 0;
        target = owner;
        server = selected;
    }

    public ServersUpdateTask(ServersFragment owner, ServerConfig selected, long timestamp) {
        action = 1;
        target = owner;
        server = selected;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ServersActivity activity = (ServersActivity)target;

                // A finishing activity gets no connection and no saved time.
                if (!activity.isFinishing()) {
                    RewardManager.getInstance().saveLastShown();
                    activity.connectServer(server);
                    return;
                }
                break;
            }
            default: {
                ServersFragment fragment = (ServersFragment)target;

                // isAdded is false once the fragment has left its activity, and in that case
                // nothing is saved or connected.
                if (fragment.isAdded()) {
                    RewardManager.getInstance().saveLastShown();
                    fragment.activity.connectServer(server);
                    return;
                }
            }
        }
    }
}
