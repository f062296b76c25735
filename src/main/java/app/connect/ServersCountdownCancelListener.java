package app.connect;

import androidx.fragment.app.DialogFragment;

import app.dialog.CountdownDialog;

/** The server list's countdown was cancelled: nothing more happens. */
public final class ServersCountdownCancelListener implements CountdownDialog.CountdownListener {
    public static final ServersCountdownCancelListener INSTANCE = new ServersCountdownCancelListener();

    @Override
    public void onResult(DialogFragment dialog) {
    }
}
