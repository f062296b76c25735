/*
 * Positive-button listener for a MessageDialog on MainActivity whose handler does nothing.
 */
package app.connect;

import app.widget.MessageDialog;

import com.fenralin.free.activity.MainActivity;

public class NoOpDialogListener extends MessageDialog.DialogButtonListener {
    public NoOpDialogListener(MainActivity activity) {
    }
    @Override
    public void onPositive(MessageDialog dialog) {}
}
