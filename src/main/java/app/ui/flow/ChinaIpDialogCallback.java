/*
 * Positive-button handler for the dialog that ServersLoadCallback shows for a China IP response;
 * pressing it dismisses the servers fragment.
 */
package app.ui.flow;

import app.widget.MessageDialog;

public class ChinaIpDialogCallback extends MessageDialog.DialogButtonListener {
    public final ServersLoadCallback owner;

    public ChinaIpDialogCallback(ServersLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        // Reaches the fragment through the owning callback.
        owner.fragment.dismiss();
    }
}
