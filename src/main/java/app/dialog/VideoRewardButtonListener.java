/*
 * Handles the three clickable views of VideoRewardDialog, choosing by the action code given at
 * construction. Code 0 dismisses the dialog. Code 1 logs an event and passes the dialog to
 * dismissListener. Any other value logs an event and opens the Faq screen.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.fenralin.free.activity.Faq;
import com.fenralin.free.utils.MiscUtil;

import app.connect.MainCallback;
import app.startup.StringDecoder;

public final class VideoRewardButtonListener implements View.OnClickListener {

    public final VideoRewardDialog dialog;

    public VideoRewardButtonListener(VideoRewardDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Dismissing triggers VideoRewardDialog.onDismiss, which runs onDismissAction when it
            // is set.
            case 0 -> this.dialog.dismiss();
            case 1 -> {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With no listener set, the click only logs the event; this branch never dismisses
                // the dialog.
                VideoRewardDialog.DismissListener listener = this.dialog.dismissListener;
                if (listener != null) {
                    ((MainCallback) listener).onResult(this.dialog);
                }
            }
            default -> {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                this.dialog.startActivity(new Intent(this.dialog.getActivity(), Faq.class));
            }
        }
    }
}
