package app.callbacks;

import androidx.fragment.app.DialogFragment;

import app.ads2.NoOpDialogCallback;
import app.dialog.RewardTimerDialog;

/** The dialog callback that only closes the dialog: NoOpDialogCallback under the name MainActivity uses. */
public final class DefaultCallback implements RewardTimerDialog.ResultListener {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    @Override
    public void onResult(DialogFragment dialog) {
        NoOpDialogCallback.INSTANCE.onResult(dialog);
    }
}
