package app.connect;

import app.ads2.RewardManager;
import app.ads2.ServerConfig;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.free.fragments.ServersFragment;

public final class ServersUpdateTask implements Runnable {
    public final Object target;
    public final ServerConfig result;
    public final int action;

    public ServersUpdateTask(ServersActivity _target, ServerConfig _result, long timestamp) {
        action = 0;
        target = _target;
        result = _result;
    }

    public ServersUpdateTask(ServersFragment _target, ServerConfig _result, long timestamp) {
        action = 1;
        target = _target;
        result = _result;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ServersActivity this$0 = (ServersActivity)target;

                ServerConfig result = this.result;
                int requestCode = ServersActivity.REQUEST_CODE;
                if (!this$0.isFinishing()) {
                    RewardManager.getInstance().saveLastShown();
                    this$0.connectServer(result);
                    return;
                }
                break;
            }
            default: {
                ServersFragment this$1 = (ServersFragment)target;

                ServerConfig result2 = result;
                int requestCode2 = ServersActivity.REQUEST_CODE;
                if (this$1.G()) {
                    RewardManager.getInstance().saveLastShown();
                    this$1.activity.connectServer(result2);
                    return;
                }
            }
        }
    }
}
