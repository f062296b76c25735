/*
 * Bound to the server list screen, it reacts to the countdown dialog finishing; the video starts
 * only while that screen is still open.
 */
package app.connect;

import androidx.fragment.app.DialogFragment;

import com.fenralin.free.activity.ServersActivity;

import app.dialog.CountdownDialog;

/** The server list's countdown ended: close it and show the rewarded video. */
public final class ServersCountdownEndListener implements CountdownDialog.CountdownListener {
    public final ServersActivity activity;

    public ServersCountdownEndListener(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DialogFragment dialog) {
        // dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
        // where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
        if (!activity.isFinishing()) {
            activity.showRewardedVideo();
        }
    }
}
