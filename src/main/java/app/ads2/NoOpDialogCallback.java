package app.ads2;

import app.dialog.RewardTimerDialog;

public final class NoOpDialogCallback implements RewardTimerDialog.ResultListener {

    public static final NoOpDialogCallback INSTANCE = new NoOpDialogCallback();

    @Override
    public final void onResult(androidx.fragment.app.l_2 dialog) {
        dialog.t0(false, false);
    }
}
