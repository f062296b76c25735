/*
 * Performs one second of VideoRewardDialog's display. It counts remainingSeconds down toward zero
 * and shows it. It then sets the action button to the cooldown time or the ready text, and reposts
 * itself every time.
 */
package app.dialog;

import com.fenralin.free.R;
import com.fenralin.free.core.RewardType;
import com.fenralin.free.utils.MiscUtil;

import app.ads2.RewardManager;
import app.startup.StringDecoder;

public class VideoRewardTicker implements Runnable {
    public final VideoRewardDialog dialog;

    public VideoRewardTicker(VideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // At zero the count stays at 0 and the text keeps showing zero, so later ticks only
        // refresh the button.
        if (dialog.remainingSeconds > 0) {
            dialog.remainingSeconds--;

            dialog.timeView.setText(VideoRewardDialog.formatTime(dialog, dialog.remainingSeconds));

        } else {
            dialog.remainingSeconds = 0;
            dialog.timeView.setText(VideoRewardDialog.formatTime(dialog, 0));
        }

        RewardManager rewardManager = RewardManager.getInstance();
        long cooldown = rewardManager.getCooldownSeconds(RewardType.VIDEO);
        // Unlike RewardLabelUpdater, a cooldown of zero does not end the loop, so the button is
        // checked again each second.
        if (cooldown > 0) {
            String timeString = MiscUtil.getShortTimeText(cooldown) + StringDecoder.decode(new byte[]{70}, new byte[]{53, 92});
            dialog.actionButton.setText(timeString);
        } else {
            dialog.actionButton.setText(R.string.a5);
        }

        // The repost is unconditional, so only clearing the handler in the dialog's onDestroy
        // stops it.
        dialog.handler.postDelayed(this, 1000);
    }



}
