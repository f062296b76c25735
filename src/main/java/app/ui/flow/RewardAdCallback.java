/*
 * Listener for a rewarded ad shown from ServersFragment that reports each outcome as an analytics
 * event timed from startTime. Earning the reward stores a show time in RewardManager. When the ad
 * is dismissed, that stored time decides whether the user gets a confirmation toast or the
 * activity is told the reward was missed. Load and show failures are only logged.
 */
package app.ui.flow;

import android.os.SystemClock;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.R;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.free.utils.MiscUtil;

import app.ads.RewardedListener;
import app.ads2.RewardManager;
import app.startup.StringDecoder;
import app.toast.ToastUtil;

public class RewardAdCallback implements RewardedListener {
    public final ServersFragment fragment;
    /**
     * SystemClock.elapsedRealtime() value from when the ad flow began; every logged duration is
     * measured from it.
     */
    public final long startTime;

    public RewardAdCallback(ServersFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onLoaded() {}

    @Override
    public void onLoadFailed(Object error) {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
    }

    @Override
    public void onShown() {}

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Records the time that onDismissed checks through wasRecentlyShown(); dismissing the ad
        // without earning the reward leaves that time unchanged.
        RewardManager.getInstance().saveLastShown();
    }

    @Override
    public void onDismissed() {
        // If the fragment is detached, the dismissal is only logged, since there is no activity to
        // show a toast to or notify.
        if (!fragment.isAdded()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            return;
        }

        // True when a reward time was stored recently, normally by onRewarded just before the ad
        // closed.
        if (RewardManager.getInstance().wasRecentlyShown()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            // Confirms the reward with a long toast on the fragment's activity.
            ToastUtil.make(fragment.getActivity(), R.string.fi, Toast.LENGTH_LONG, true).show();
        } else {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            // Lets the activity handle an ad that closed without a recent reward.
            fragment.activity.onRewardMissed();
        }
    }

    @Override
    public void onShowFailed(Object error) {
        // A show failure is only logged; the fragment and activity are not notified.
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
    }
}
