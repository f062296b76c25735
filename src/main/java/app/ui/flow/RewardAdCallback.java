package app.ui.flow;

import android.os.SystemClock;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.R;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.free.utils.MiscUtil;

import app.ads.RewardedAdListener;
import app.ads2.RewardManager;
import app.startup.StringDecoder;
import app.toast.ToastUtil;

public class RewardAdCallback implements RewardedAdListener {
    public final ServersFragment fragment;
    public final long startTime;

    public RewardAdCallback(ServersFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onRewardLoaded(Object o) {}

    @Override
    public void onRewardFailed(Object o) {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
    }

    @Override
    public void onRewardOpened() {}

    @Override
    public void onRewarded(RewardItem rewardItem) {
        RewardManager.getInstance().saveLastShown();
    }

    @Override
    public void onRewardClosed() {
        if (!fragment.G()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            return;
        }

        if (RewardManager.getInstance().wasRecentlyShown()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            ToastUtil.makeText(fragment.e(), R.string.fi, 1, true).show();
        } else {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
            fragment.activity.onRewardMissed();
        }
    }

    @Override
    public void onRewardDismissed() {
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
    }
}
