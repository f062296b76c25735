/*
 * A single click listener class serves three views of RewardTimerDialog, choosing its behavior
 * from the action code fixed at construction.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.fenralin.free.activity.Faq;
import com.fenralin.free.utils.MiscUtil;

import app.startup.StringDecoder;

public final class RewardTimerButtonListener implements View.OnClickListener {

    public final RewardTimerDialog dialog;

    public RewardTimerButtonListener(RewardTimerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    /**
     * Code 0 calls the negative listener. Code 1 logs an event and calls the positive listener.
     * Any other value logs an event and opens the Faq screen.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                // The dialog is not dismissed here, and a null listener makes the click do
                // nothing.
                RewardTimerDialog.ResultListener resultListener = dialog.negativeListener;
                if (resultListener != null) {
                    resultListener.onResult(dialog);
                }
            }
            case 1 -> {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                RewardTimerDialog.ResultListener resultListener = dialog.positiveListener;
                if (resultListener != null) {
                    resultListener.onResult(dialog);
                }
            }
            default -> {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Starts the activity from the fragment, using its host activity as the intent's
                // context.
                this.dialog.startActivity(new Intent(this.dialog.getActivity(), Faq.class));
            }
        }
    }
}
