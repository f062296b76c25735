/*
 * Dismisses the dialog and does nothing else; the shared INSTANCE holds no state.
 */
package app.ads2;

import androidx.fragment.app.DialogFragment;

import app.dialog.RewardTimerDialog;

public final class NoOpDialogCallback implements RewardTimerDialog.ResultListener {

    public static final NoOpDialogCallback INSTANCE = new NoOpDialogCallback();

    @Override
    public final void onResult(DialogFragment dialog) {
        dialog.dismiss();
    }
}
