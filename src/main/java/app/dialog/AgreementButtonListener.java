/*
 * Handles the clicks of the agreement dialog's buttons, one listener per button, told apart by the
 * action code given at construction: 0 closes the dialog, 1 accepts, and any other value opens the
 * privacy policy. The accept and policy paths first log an analytics event through
 * MiscUtil.logFAEvent.
 */
package app.dialog;

import android.view.View;

import app.connect.MainCallback;
import app.startup.StringDecoder;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;

public final class AgreementButtonListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public AgreementButtonListener(AgreementDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        // Arrow cases don't fall through, so accepting never also opens the policy.
        switch (this.action) {
            case 0 -> this.dialog.dismiss();
            case 1 -> {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The agree listener is cast to MainCallback, whose activity gets the acceptance;
                // with no listener, or a finishing activity, the click is logged but the dialog
                // stays open.
                AgreementDialog.AgreementListener listener = this.dialog.agreeListener;
                if (listener != null) {
                    MainActivity activity = ((MainCallback) listener).activity;
                    if (!activity.isFinishing()) {
                        activity.onAgreementAccepted();
                        this.dialog.dismiss();
                    }
                }
            }
            default -> {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                MiscUtil.openPrivacyPolicy(this.dialog.getActivity());
            }
        }
    }
}
