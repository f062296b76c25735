package app.callbacks;

import androidx.fragment.app.DialogFragment;

import app.dialog.RewardTimerDialog;

/** The dialog callback that only closes the dialog. */
public final class DefaultCallback implements RewardTimerDialog.ResultListener {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    @Override
    public void onResult(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
