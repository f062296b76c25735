/*
 * Dialog button listener that does nothing on the positive button; the fragment passed to it is
 * not stored.
 */
package app.ui.flow;

import com.fenralin.free.fragments.ServersFragment;

import app.widget.MessageDialog;

public class EmptyDialogCallback extends MessageDialog.DialogButtonListener {

    public EmptyDialogCallback(ServersFragment fragment) { }

    @Override
    public void onPositive(MessageDialog dialog) {
    }
}
