/*
 * Builds an AlertDialog with a watch button and a close button; each button hands this fragment to
 * its own listener, onConfirm or onCancel.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fenralin.free.R;

import app.base.BaseDialogFragment;

/** The free VPN time ran out: watch a video for more, or close. */
public class RewardExpiredDialog extends BaseDialogFragment {
    /**
     * Either listener may be left null; that button then only closes the dialog, since AlertDialog
     * buttons dismiss it after their handler runs.
     */
    public RewardTimerDialog.ResultListener onConfirm;
    public RewardTimerDialog.ResultListener onCancel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.reward_expired_title)
                .setMessage(R.string.reward_expired_message)
                .setPositiveButton(R.string.reward_expired_watch, (d, which) -> {
                    if (onConfirm != null) onConfirm.onResult(this);
                })
                .setNegativeButton(R.string.reward_expired_close, (d, which) -> {
                    if (onCancel != null) onCancel.onResult(this);
                })
                .create();
    }
}
