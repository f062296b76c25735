package app.connect;

import android.app.Activity;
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
                this$0.reloadServers();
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
                this$0.reloadServers();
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
                            ServersCountdownEndListener finishListener = new ServersCountdownEndListener(activity);
                            ServersCountdownCancelListener cancelListener = ServersCountdownCancelListener.INSTANCE;
                            CountdownDialog dialog = new CountdownDialog();
                            dialog.finishListener = finishListener;
                            dialog.cancelListener = cancelListener;
                            dialog.setArguments(new Bundle());
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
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
                ServersActivity this$0 = activity;
                this$0.freeServersFragment.refresh(this$0.serversLoaded);
                this$0.vipServersFragment.refresh(this$0.serversLoaded);
                return;
            }
        }
    }
}
