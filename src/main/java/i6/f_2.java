package i6;

import androidx.fragment.app.DialogFragment;

import app.dialog.CountdownDialog;

/** The server list's countdown was cancelled: nothing more happens. */
public final class f_2 implements CountdownDialog.CountdownListener {
    public static final f_2 c = new f_2();

    @Override
    public void onResult(DialogFragment dialog) {
    }
}
