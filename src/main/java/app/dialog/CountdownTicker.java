/*
 * Performs one step of CountdownDialog's countdown. It reposts itself each second while time is
 * left, and at zero it logs an analytics event and calls the dialog's finish callback.
 */
package app.dialog;

import com.fenralin.free.R;
import com.fenralin.free.utils.MiscUtil;

import java.util.Locale;

import app.startup.StringDecoder;

public class CountdownTicker implements Runnable {
    public final CountdownDialog dialog;

    public CountdownTicker(CountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Ends the chain once the fragment is no longer added, since its context may then be gone.
        if (!dialog.isAdded()) return;
        dialog.remainingSeconds--;
        // Starting from 5, the fifth run brings the count to 0 and takes the else branch instead
        // of reposting.
        if (dialog.remainingSeconds > 0) {
            dialog.countdownView.setText(String.format(Locale.ENGLISH, dialog.getContext().getString(R.string.nq), dialog.remainingSeconds));
            dialog.handler.postDelayed(this, 1000);
        } else {
            dialog.countdownView.setText(String.format(Locale.ENGLISH, dialog.getContext().getString(R.string.nq), 0));
            // The event is logged only when a finish listener is set, and no further tick is
            // posted in either case.
            if (dialog.finishListener != null) {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                dialog.finishListener.onResult(dialog);
            }
        }
    }


}
