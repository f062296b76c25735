/*
 * Redisplays the server list after a retry. Action 0 reposts the task as action 1 with a 20 ms
 * delay on the activity's handler, and action 1 shows the servers unless the activity is
 * finishing.
 */
package app.connect;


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
                // The 20 ms delay moves the redisplay into a later handler message instead of
                // running it inside the caller.
                dialogListener.callback.activity.handler.postDelayed(new RetryTask(dialogListener, 1), 20L);
                break;
            default:
                if (!dialogListener.callback.activity.isFinishing()) {
                    dialogListener.callback.activity.showServers();
                }
                break;
        }
    }
}
