/*
 * Dialog listener that ignores the positive button; the activity argument is not stored.
 */
package app.connect;

import com.fenralin.free.activity.ServersActivity;

import app.widget.MessageDialog;

public class EmptyDialogListener extends MessageDialog.DialogButtonListener {
    public EmptyDialogListener(ServersActivity activity) {
    }

    @Override
    public void onPositive(MessageDialog dialog) {
    }
}
