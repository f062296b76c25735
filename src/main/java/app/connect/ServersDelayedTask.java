package app.connect;

import android.app.Activity;
import android.os.Bundle;

import app.ads2.RewardManager;
import app.dialog.CountdownDialog;
import app.startup.StringDecoder;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.free.utils.MiscUtil;

public final class ServersDelayedTask implements Runnable {
    public final ServersActivity activity;
    public final int action;

    public ServersDelayedTask(ServersActivity target, int action_code) {
        action = action_code;
        activity = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0: {
                ServersActivity activity = this.activity;
                activity.handler.postDelayed(new ServersDelayedTask(activity, 7), 20L);
                return;
            }
            case 1: {
                ServersActivity this$0 = activity;
                int requestCode = ServersActivity.REQUEST_CODE;
                this$0.showLoadError();
                return;
            }
            case 2: {
                ServersActivity this$0 = activity;
                int requestCode = ServersActivity.REQUEST_CODE;
                this$0.updateServerList();
                return;
            }
            case 3: {
                Activity this$0 = activity;
                int requestCode = ServersActivity.REQUEST_CODE;
                this$0.finish();
                return;
            }
            case 4: {
                ServersActivity this$0 = activity;
                int requestCode = ServersActivity.REQUEST_CODE;
                this$0.showLoadError();
                return;
            }
            case 5: {
                ServersActivity this$0 = activity;
                int requestCode = ServersActivity.REQUEST_CODE;
                this$0.updateServerList();
                return;
            }
            case 6: {
                Activity this$0 = activity;
                int requestCode = ServersActivity.REQUEST_CODE;
                this$0.finish();
                return;
            }
            case 7: {
                ServersActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.updateServerList();
                    RewardManager.getInstance();
                    if(!RewardManager.getInstance().wasRecentlyShown()) {
                        if(!MiscUtil.isNoAD(activity)) {
                            r0.b_2 finishListener = new r0.b_2(activity);
                            i6.f_2 cancelListener = i6.f_2.c;
                            CountdownDialog dialog = new CountdownDialog();
                            dialog.finishListener = finishListener;
                            dialog.cancelListener = cancelListener;
                            dialog.k0(new Bundle());
                            androidx.fragment.app.b0_2 fragmentManager = activity.K();
                            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                            transaction.c(0, dialog, tag, 1);
                            transaction.f();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                ServersActivity this$0 = activity;
                this$0.freeServersFragment.loadServers(this$0.serversLoaded);
                this$0.vipServersFragment.loadServers(this$0.serversLoaded);
                return;
            }
        }
    }
}
