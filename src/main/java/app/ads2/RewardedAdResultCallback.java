package app.ads2;

import android.os.SystemClock;

import app.ads.RewardedListener;
import app.base.BaseActivity;
import app.startup.StringDecoder;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.utils.MiscUtil;

public class RewardedAdResultCallback implements RewardedListener
{
    public final ResultSubject resultSubject;
    public final BaseActivity activity;
    public final Runnable onClosed;
    public final boolean rewarded;
    public final Runnable onDismissed;
    public final long startTime;
    public final RewardManager owner;
    public boolean earnedReward;

    public RewardedAdResultCallback(RewardManager rewardmanager, long l, ResultSubject behaviorsubject, BaseActivity baseActivity, Runnable runnable, boolean flag, Runnable runnable1)
    {
        owner = rewardmanager;
        startTime = l;
        resultSubject = behaviorsubject;
        activity = baseActivity;
        onClosed = runnable;
        rewarded = flag;
        onDismissed = runnable1;
        earnedReward = false;
    }

    @Override
    public void onLoadFailed(Object obj)
    {
        long l = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}), l - startTime);
        resultSubject.onSuccess(Boolean.valueOf(false));
    }

    @Override
    public void onLoaded()
    {
        long l = SystemClock.elapsedRealtime();
        String s = StringDecoder.decode(new byte[] {}, new byte[] {});
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
        resultSubject.onSuccess(Boolean.valueOf(true));
    }

    @Override
    public void onRewarded(RewardItem rewarditem)
    {
        earnedReward = true;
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
        if (earnedReward)
        {
            long l = SystemClock.elapsedRealtime();
            String s = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
            if (onClosed == null)
            {
                return;
            }
            if (rewarded)
            {
                owner.grantVideoTime();
            }
            runnable = onClosed;
        } else
        {
            long l = SystemClock.elapsedRealtime();
            String s = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), s, l - startTime);
            activity.hideLoading();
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
