/*
 * Listener for one rewarded-ad request. It records whether the user earned the reward and picks
 * the action to run when the ad closes. A successful load hides the loading indicator and shows
 * the ad. A failed load hides it and runs onClosed, and a failed show runs onDismissed. On
 * dismissal, an earned reward can credit video time through the owner and then runs onReward;
 * without a reward, onDismissed runs. Load outcomes and dismissals log an analytics event with the
 * time since startTime.
 */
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
    public final BaseRewardedAd ad;
    public final Runnable onClosed;
    public final Runnable onReward;
    public final boolean grantTime;
    public final Runnable onDismissed;
    /**
     * Each logged duration is SystemClock.elapsedRealtime() minus this value, so it is expected to
     * be a reading from that clock.
     */
    public final long startTime;
    /**
     * Set by onRewarded and read in onDismissed. No method of this class clears it, so each
     * instance serves one showing.
     */
    public boolean rewarded;
    public final RewardManager owner;

    public RewardedAdCallback(RewardManager rewardManager, long started, BaseActivity baseActivity, BaseRewardedAd rewardedAd, Runnable closeAction, Runnable rewardAction, boolean grant, Runnable dismissAction)
    {
        owner = rewardManager;
        startTime = started;
        activity = baseActivity;
        ad = rewardedAd;
        onClosed = closeAction;
        onReward = rewardAction;
        grantTime = grant;
        onDismissed = dismissAction;
        rewarded = false;
    }

    @Override
    public void onLoadFailed(Object error)
    {
        long now = SystemClock.elapsedRealtime();
        String key = StringDecoder.decode(new byte[] {}, new byte[] {});
        // The logged value is a duration: a load that fails 2300 ms after startTime logs 2300.
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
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
        long now = SystemClock.elapsedRealtime();
        String key = StringDecoder.decode(new byte[] {}, new byte[] {});
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
        if (!activity.isFinishing())
        {
            activity.hideLoading();
            // The ad is shown only while the activity is alive. A late load after the activity
            // starts finishing is logged but not shown.
            ad.show(activity);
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
        // When the activity is finishing, only the event is logged, and neither action runs even
        // if the reward was earned.
        if (activity.isFinishing())
        {
            long now = SystemClock.elapsedRealtime();
            String key = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
            return;
        }
        Runnable runnable;
        if (rewarded)
        {
            long now = SystemClock.elapsedRealtime();
            String key = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
            // With no onReward action the reward path stops here, before grantVideoTime, so video
            // time is credited only when there is an action to run.
            if (onReward == null)
            {
                return;
            }
            if (grantTime)
            {
                owner.grantVideoTime();
            }
            runnable = onReward;
        } else
        {
            long now = SystemClock.elapsedRealtime();
            String key = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
            runnable = onDismissed;
            if (runnable == null)
            {
                return;
            }
        }
        runnable.run();
    }

    @Override
    public void onShowFailed(Object error)
    {
        // A show failure, unlike the other outcomes, logs no analytics event.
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
