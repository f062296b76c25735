package app.ads2;

import android.os.SystemClock;

import app.ads.RewardedAd2;
import app.ads.RewardedAdLoadCallback;
import app.base.BaseActivity;
import app.startup.StringDecoder;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.utils.MiscUtil;

public class RewardedAdListener
    implements RewardedAdLoadCallback
{

    public final BaseActivity activity;
    public final RewardedAd2 listener;
    public final Runnable onClosed;
    public final Runnable onReward;
    public final boolean shouldDismiss;
    public final Runnable onDismissed;
    public final long startTime;
    public boolean rewarded;
    public final RewardManager owner;

    public RewardedAdListener(RewardManager rewardmanager, long l, BaseActivity baseActivity, RewardedAd2 rewardedad2, Runnable runnable, Runnable runnable1, boolean flag, Runnable runnable2)
    {
        owner = rewardmanager;
        startTime = l;
        activity = baseActivity;
        listener = rewardedad2;
        onClosed = runnable;
        onReward = runnable1;
        shouldDismiss = flag;
        onDismissed = runnable2;
        rewarded = false;
    }

    @Override
    public void onAdClosed()
    {
        long l = SystemClock.elapsedRealtime();
        String s = StringDecoder.decode(new byte[] {}, new byte[] {});
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
        if (!activity.isFinishing())
        {
            activity.hideLoading();
            listener.show(activity);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void onAdDismissed()
    {
        if (activity.isFinishing())
        {
            long l2 = SystemClock.elapsedRealtime();
            String s2 = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s2, l2 - startTime);
            return;
        }
        Runnable runnable;
        if (rewarded)
        {
            long l = SystemClock.elapsedRealtime();
            String s1 = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s1, l - startTime);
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
            long l1 = SystemClock.elapsedRealtime();
            String s3 = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s3, l1 - startTime);
            runnable = onDismissed;
            if (runnable == null)
            {
                return;
            }
        }
        runnable.run();
    }

    @Override
    public void onAdFailedToShow(Object obj)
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
    public void onAdShown()
    {
    }

    @Override
    public void onSuccess(RewardItem rewarditem)
    {
        rewarded = true;
    }

    @Override
    public void onSuccess(Object obj)
    {
        if (activity.isFinishing())
        {
            return;
        } else
        {
            activity.hideLoading();
            obj = onDismissed;
            if (obj != null)
            {
                ((Runnable) (obj)).run();
            }
            return;
        }
    }
}
