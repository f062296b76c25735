/*
 * Finishes the server list screen when the dialog's positive button is pressed, reaching the
 * activity through the ServersCallback that created this listener.
 */
package app.connect;

import app.widget.MessageDialog;

public class FinishOnDismissListener extends MessageDialog.DialogButtonListener {
    public final ServersCallback callback;

    public FinishOnDismissListener(ServersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        callback.activity.finish();
    }
}
