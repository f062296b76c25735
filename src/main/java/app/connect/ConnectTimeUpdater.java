/*
 * Once-a-second ticker for MainActivity. While the connect-time row is visible, it shows the
 * remaining reward time as hours, minutes and seconds, and the video reward cooldown. It reposts
 * itself on the activity's handler on every run, whether or not the row is visible.
 */
package app.connect;

import android.view.View;

import app.ads2.RewardManager;
import app.startup.StringDecoder;

import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.RewardType;
import com.fenralin.free.utils.MiscUtil;

import java.util.Locale;

public class ConnectTimeUpdater implements Runnable {
    public final MainActivity activity;
    public ConnectTimeUpdater(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.llConnectTime.getVisibility() == View.VISIBLE) {
            // Converts milliseconds to whole seconds. Example: 3725 s gives hour 1, minute (3725 -
            // 3600) / 60 = 2, second 3725 % 60 = 5.
            long timeLeft = RewardManager.getInstance().getRemainingTime() / 1000;
            int hour = (int) (timeLeft / 3600);
            int minute = (int) ((timeLeft - hour * 3600) / 60);
            int second = (int) (timeLeft % 60);
            activity.tvConnectTimeHour.setText(String.format(Locale.ENGLISH,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), hour));
            activity.tvConnectTimeMin.setText(String.format(Locale.ENGLISH,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), minute));
            activity.tvConnectTimeSec.setText(String.format(Locale.ENGLISH,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), second));
            long cooldownSeconds = RewardManager.getInstance().getCooldownSeconds(RewardType.VIDEO);
            // While a cooldown remains, the label shows its short time text plus a decoded suffix;
            // otherwise it shows string a5.
            if (cooldownSeconds > 0) {
                activity.tvAdd120.setText(MiscUtil.getShortTimeText(cooldownSeconds) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                activity.tvAdd120.setText(R.string.a5);
            }
        }
        activity.handler.postDelayed(this, 1000);
    }
}
