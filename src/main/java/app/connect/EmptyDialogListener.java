package app.connect;

import com.fenralin.free.activity.ServersActivity;

import dialogs.Dialog2;

public class EmptyDialogListener extends Dialog2.DialogButtonListener {
    public EmptyDialogListener(ServersActivity activity) {
    }

    @Override
    public void onPositiveClick(Dialog2 dialog) {
    }
}
