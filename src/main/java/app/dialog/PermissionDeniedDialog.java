/*
 * Builds an AlertDialog with a title, a message and a single OK button whose tap hands this
 * fragment to onConfirm.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fenralin.free.R;

import app.base.BaseDialogFragment;

/** Tells the user that the VPN cannot start without the VPN permission. */
public class PermissionDeniedDialog extends BaseDialogFragment {
    /**
     * Optional: when null, OK only closes the dialog with no further step.
     */
    public RewardTimerDialog.ResultListener onConfirm;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permission_denied_title)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Passing the fragment lets the listener dismiss it or reach its activity.
                    if (onConfirm != null) onConfirm.onResult(this);
                })
                .create();
    }
}
