package app.connect;

import app.widget.Dialog2;

import com.fenralin.free.activity.PayActivity;

public class PayDialogCloser extends Dialog2.DialogButtonListener {
    public PayDialogCloser(PayActivity activity) {
    }
    @Override
    public void onPositive(Dialog2 dialog) {
        dialog.dismiss();
    }
}
