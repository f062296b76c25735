package app.connect;

import com.fenralin.free.activity.ServersActivity;

import app.widget.Dialog2;

public class EmptyDialogListener extends Dialog2.DialogButtonListener {
    public EmptyDialogListener(ServersActivity activity) {
    }

    @Override
    public void onPositive(Dialog2 dialog) {
    }
}
