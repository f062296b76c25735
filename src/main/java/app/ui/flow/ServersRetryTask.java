/*
 * Two-step Runnable used after a servers reload. Index 0 posts a new index-1 task on the
 * fragment's handler 20 ms later. Index 1, or any other non-zero index, shows the servers if the
 * fragment is still added.
 */
package app.ui.flow;

public final class ServersRetryTask implements Runnable {
    public final ServersLoadCallback dialogCallback;
    public final int index;

    @Override
    public final void run() {
        switch (index) {
            default: {
                final ServersLoadCallback callback = this.dialogCallback;
                // Checked at run time, because the fragment may have been detached during the 20
                // ms delay.
                if (callback.fragment.isAdded()) {
                    callback.fragment.activity.showServers();
                }
                return;
            }
            case 0: {
                final ServersLoadCallback callback = this.dialogCallback;
                callback.fragment.handler.postDelayed(new ServersRetryTask(callback, 1), 20L);
                return;
            }
        }
    }

    public ServersRetryTask(final ServersLoadCallback dialogCallback, final int index) {
        this.index = index;
        this.dialogCallback = dialogCallback;
    }
}
