package app.connect;

import com.fenralin.free.activity.ServersActivity;

public final class RetryTask implements Runnable {

    public final ServersCallback.ServersDialogListener dialogListener;
    public final int action;

    public RetryTask(ServersCallback.ServersDialogListener dialogListener, int action) {
        this.dialogListener = dialogListener;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                dialogListener.callback.activity.handler.postDelayed(new RetryTask(dialogListener, 1), 20L);
                break;
            default:
                if (!dialogListener.callback.activity.isFinishing()) {
                    ServersActivity activity = dialogListener.callback.activity;
                    activity.showServers();
                }
                break;
        }
    }
}
