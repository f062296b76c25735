/*
 * Positive-button listener for a MessageDialog on PayActivity that only dismisses the dialog.
 */
package app.connect;

import app.widget.MessageDialog;

import com.fenralin.free.activity.PayActivity;

public class PayDialogCloser extends MessageDialog.DialogButtonListener {
    public PayDialogCloser(PayActivity activity) {
    }
    @Override
    public void onPositive(MessageDialog dialog) {
        dialog.dismiss();
    }
}
