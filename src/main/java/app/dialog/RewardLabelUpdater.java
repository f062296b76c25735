/*
 * Refreshes a RewardTimerDialog's action-button label once a second with the video reward cooldown
 * from RewardManager. It keeps reposting itself on the dialog's handler while the cooldown is
 * above zero.
 */
package app.dialog;

import android.view.Gravity;
import android.widget.TextView;

import com.fenralin.free.R;
import com.fenralin.free.core.RewardType;
import com.fenralin.free.utils.MiscUtil;

import app.ads2.RewardManager;
import app.startup.StringDecoder;

public class RewardLabelUpdater implements Runnable {
    public final RewardTimerDialog dialog;
    public final TextView label;

    public RewardLabelUpdater(RewardTimerDialog dialog, TextView label) {
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public void run() {
        RewardManager rewardManager = RewardManager.getInstance();
        long cooldown = rewardManager.getCooldownSeconds(RewardType.VIDEO);

        // Once the cooldown reaches zero the label gets its fixed resource text and nothing more
        // is posted, which ends the loop.
        if (cooldown > 0) {
            String timeString = MiscUtil.getShortTimeText(cooldown) + StringDecoder.decode(new byte[]{-35}, new byte[]{-82, -6});
            label.setText(timeString);
            label.setGravity(Gravity.CENTER);
            // Posting on the dialog's handler means the dialog's onDestroy clears this repost too.
            dialog.handler.postDelayed(this, 1000);
        } else {
            label.setText(R.string.a5);
            label.setGravity(Gravity.CENTER);
        }
    }


}
