/*
 * Reacts to a RewardTimerDialog result by having the RewardManager show its video for the activity
 * and then dismissing the dialog, but only while the activity is not finishing; otherwise the
 * dialog is left open.
 */
package app.ads2;

import androidx.fragment.app.DialogFragment;

import app.base.BaseActivity;
import app.dialog.RewardTimerDialog;

import java.util.Objects;

public final class DialogCloseListener implements RewardTimerDialog.ResultListener {
    public final RewardManager host;
    public final BaseActivity activity;

    public DialogCloseListener(RewardManager rewardManager, BaseActivity baseActivity) {
        this.host = rewardManager;
        this.activity = baseActivity;
    }

    @Override
    public final void onResult(DialogFragment dialog) {
        RewardManager rewardManager = this.host;
        BaseActivity baseActivity = this.activity;
        Objects.requireNonNull(rewardManager);
        if (!baseActivity.isFinishing()) {
            rewardManager.showVideo(baseActivity);
            dialog.dismiss();
        }
    }
}
