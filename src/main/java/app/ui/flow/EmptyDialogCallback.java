package app.ui.flow;

import com.fenralin.free.fragments.ServersFragment;

import app.widget.Dialog2;

public class EmptyDialogCallback extends Dialog2.DialogButtonListener {

    public EmptyDialogCallback(ServersFragment fragment) { }

    @Override
    public void onPositive(Dialog2 dialog2) {
    }
}
