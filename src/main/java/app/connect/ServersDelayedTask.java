/*
 * Deferred tasks for the servers screen, chosen by action code: 1 and 4 show the load error, 2 and
 * 5 refresh the list, 3 and 6 finish the activity, 0 schedules 7 after 20 ms, 7 refreshes and may
 * show a countdown dialog, and any other code reloads the free and VIP fragments.
 */
package app.connect;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads2.RewardManager;
import app.dialog.CountdownDialog;
import app.startup.StringDecoder;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.free.utils.MiscUtil;

public final class ServersDelayedTask implements Runnable {
    public final ServersActivity activity;
    public final int action;

    public ServersDelayedTask(ServersActivity target, int actionCode) {
        action = actionCode;
        activity = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // Code 0 is a delayed form of code 7, run on the activity's handler after 20 ms.
                activity.handler.postDelayed(new ServersDelayedTask(activity, 7), 20L);
                return;
            }
            case 1: {
                activity.showLoadError();
                return;
            }
            case 2: {
                activity.updateServerList();
                return;
            }
            case 3: {
                activity.finish();
                return;
            }
            case 4: {
                activity.showLoadError();
                return;
            }
            case 5: {
                activity.updateServerList();
                return;
            }
            case 6: {
                activity.finish();
                return;
            }
            case 7: {
                // Nothing happens once the activity is finishing, since the dialog below needs a
                // live fragment manager.
                if (!activity.isFinishing()) {
                    activity.updateServerList();
                    RewardManager.getInstance();
                    // The countdown dialog appears only when no reward video was shown recently
                    // and MiscUtil.isNoAD is false for this activity; otherwise the task ends
                    // after refreshing the list.
                    if(!RewardManager.getInstance().wasRecentlyShown()) {
                        if(!MiscUtil.isNoAD(activity)) {
                            ServersCountdownEndListener finishListener = new ServersCountdownEndListener(activity);
                            ServersCountdownCancelListener cancelListener = ServersCountdownCancelListener.INSTANCE;
                            CountdownDialog dialog = new CountdownDialog();
                            // The end listener gets the activity; cancelling uses the shared
                            // ServersCountdownCancelListener instance.
                            dialog.finishListener = finishListener;
                            dialog.cancelListener = cancelListener;
                            dialog.setArguments(new Bundle());
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Container id 0 adds the dialog without placing it in any view
                            // container; the tag is a decoded string.
                            transaction.add(0, dialog, tag);
                            transaction.commit();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                // Both fragments receive the same shared loaded flag held by the activity.
                activity.freeServersFragment.loadServers(activity.serversLoaded);
                activity.vipServersFragment.loadServers(activity.serversLoaded);
                return;
            }
        }
    }
}
