package app.ads2;

import android.os.SystemClock;

import app.ads.BaseRewardedAd;
import app.ads.RewardedListener;
import app.base.BaseActivity;
import app.startup.StringDecoder;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.utils.MiscUtil;

public class RewardedAdCallback implements RewardedListener
{
    public final BaseActivity activity;
    public final BaseRewardedAd listener;
    public final Runnable onClosed;
    public final Runnable onReward;
    public final boolean shouldDismiss;
    public final Runnable onDismissed;
    public final long startTime;
    public boolean rewarded;
    public final RewardManager owner;

    public RewardedAdCallback(RewardManager rewardmanager, long l, BaseActivity baseActivity, BaseRewardedAd baserewardedad, Runnable runnable, Runnable runnable1, boolean flag, Runnable runnable2)
    {
        owner = rewardmanager;
        startTime = l;
        activity = baseActivity;
        listener = baserewardedad;
        onClosed = runnable;
        onReward = runnable1;
        shouldDismiss = flag;
        onDismissed = runnable2;
        rewarded = false;
    }

    @Override
    public void onLoadFailed(Object obj)
    {
        long l = SystemClock.elapsedRealtime();
        obj = StringDecoder.decode(new byte[] {}, new byte[] {});
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), ((String) (obj)), l - startTime);
        if (!activity.isFinishing())
        {
            activity.hideLoading();
            if (onClosed != null)
            {
                onClosed.run();
                return;
            }
        }
    }

    @Override
    public void onLoaded()
    {
        long l = SystemClock.elapsedRealtime();
        String s = StringDecoder.decode(new byte[] {}, new byte[] {});
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
        if (!activity.isFinishing())
        {
            activity.hideLoading();
            listener.show(activity);
        }
    }

    @Override
    public void onRewarded(RewardItem rewarditem)
    {
        rewarded = true;
    }

    @Override
    public void onDismissed()
    {
        if (activity.isFinishing())
        {
            long l = SystemClock.elapsedRealtime();
            String s = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
            return;
        }
        Runnable runnable;
        if (rewarded)
        {
            long l = SystemClock.elapsedRealtime();
            String s = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
            if (onReward == null)
            {
                return;
            }
            if (shouldDismiss)
            {
                owner.grantVideoTime();
            }
            runnable = onReward;
        } else
        {
            long l = SystemClock.elapsedRealtime();
            String s = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
            runnable = onDismissed;
            if (runnable == null)
            {
                return;
            }
        }
        runnable.run();
    }

    @Override
    public void onShowFailed(Object obj)
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.hideLoading();
        if (onDismissed != null)
        {
            onDismissed.run();
        }
    }

    @Override
    public void onShown()
    {
    }
}
