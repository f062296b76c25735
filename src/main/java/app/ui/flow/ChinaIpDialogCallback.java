package app.ui.flow;

import app.widget.Dialog2;

public class ChinaIpDialogCallback extends Dialog2.DialogButtonListener {
    public final ServersLoadCallback owner;

    public ChinaIpDialogCallback(ServersLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(Dialog2 dialog2) {
        owner.fragment.dismiss();
    }
}
