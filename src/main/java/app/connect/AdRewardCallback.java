/*
 * Handles the outcome of a rewarded ad started from the server list, logging each result with the
 * milliseconds elapsed since startTime. Only onDismissed changes the UI. It checks
 * RewardManager.wasRecentlyShown and either shows a long toast or calls the activity's
 * onRewardMissed. onRewarded is the only place that calls saveLastShown, and loaded and shown
 * events are ignored.
 */
package app.connect;

import android.os.SystemClock;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.R;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.free.utils.MiscUtil;

import app.ads.RewardedListener;
import app.ads2.RewardManager;
import app.startup.StringDecoder;

import app.toast.ToastUtil;

public class AdRewardCallback implements RewardedListener {
    public final ServersActivity activity;
    /**
     * Must come from SystemClock.elapsedRealtime, since every log subtracts it from that clock;
     * for example, 10000 at the start and 42500 at dismissal logs 32500 ms.
     */
    public final long startTime;

    public AdRewardCallback(ServersActivity serversActivity, long startTime) {
        this.activity = serversActivity;
        this.startTime = startTime;
    }

    @Override
    public void onShowFailed(Object error) {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
    }

    @Override
    public void onDismissed() {
        // A finishing screen gets only the log entry, so no toast or callback touches a closing
        // activity.
        if (activity.isFinishing()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            return;
        }

        // A recent show counts as success: the toast confirms it and onRewardMissed is skipped.
        if (RewardManager.getInstance().wasRecentlyShown()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            ToastUtil.make(activity, R.string.fi, Toast.LENGTH_LONG, true).show();
            return;
        }

        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
        // No recent show was reported, so the activity handles the missed reward.
        activity.onRewardMissed();
    }

    @Override
    public void onLoadFailed(Object error) {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        RewardManager.getInstance().saveLastShown();
    }
}
