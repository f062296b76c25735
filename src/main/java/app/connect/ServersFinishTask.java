package app.connect;

import app.ads2.RewardManager;
import com.fenralin.free.activity.ServersActivity;

public final class ServersFinishTask implements Runnable {
    public final ServersActivity activity;
    public final boolean flag;
    public final int action;

    public ServersFinishTask(ServersActivity _activity, boolean _flag, int action_code) {
        action = action_code;
        activity = _activity;
        flag = _flag;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ServersActivity this$0 = activity;
                boolean flag = this.flag;
                int requestCode = ServersActivity.REQUEST_CODE;
                if (!this$0.isFinishing()) {
                    RewardManager.getInstance().saveLastShown();
                    this$0.connectBest(flag);
                    return;
                }
                return;
            default:
                ServersActivity this$1 = activity;
                boolean flag2 = this.flag;
                int requestCode2 = ServersActivity.REQUEST_CODE;
                this$1.returnServer(null, flag2);
                this$1.finish();
                return;
        }
    }
}
