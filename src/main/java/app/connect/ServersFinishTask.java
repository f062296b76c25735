/*
 * Closes out a server choice on the servers screen for the VIP or free kind: code 0, unless the
 * activity is finishing, saves the last-shown time in RewardManager and connects to the best
 * server of that kind; any other code returns no server for that kind and finishes.
 */
package app.connect;

import app.ads2.RewardManager;
import com.fenralin.free.activity.ServersActivity;

public final class ServersFinishTask implements Runnable {
    public final ServersActivity activity;
    public final boolean vip;
    public final int action;

    public ServersFinishTask(ServersActivity serversActivity, boolean vipServer, int actionCode) {
        action = actionCode;
        activity = serversActivity;
        vip = vipServer;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (!activity.isFinishing()) {
                    RewardManager.getInstance().saveLastShown();
                    activity.connectBest(vip);
                    return;
                }
                return;
            default:
                activity.returnServer(null, vip);
                activity.finish();
                return;
        }
    }
}
