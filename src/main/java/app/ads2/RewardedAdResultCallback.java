/*
 * Variant of the rewarded listener that does not show the ad itself. A successful or failed load
 * is published as true or false on a ResultSubject, and whoever observes it decides what to do
 * next. Reward tracking and dismissal routing work as in the other rewarded listeners. The one
 * difference is that a dismissal without a reward also hides the loading indicator before
 * onDismissed runs.
 */
package app.ads2;

import android.os.SystemClock;

import app.ads.RewardedListener;
import app.base.BaseActivity;
import app.startup.StringDecoder;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.fenralin.free.utils.MiscUtil;

public class RewardedAdResultCallback implements RewardedListener
{
    /**
     * Receives the load outcome through onSuccess. This class never calls onComplete on it.
     */
    public final ResultSubject<Boolean> resultSubject;
    public final BaseActivity activity;
    public final Runnable onReward;
    public final boolean grantTime;
    public final Runnable onDismissed;
    public final long startTime;
    public final RewardManager owner;
    /**
     * Set only by onRewarded and read at dismissal to choose between the reward and dismiss paths.
     */
    public boolean earnedReward;

    public RewardedAdResultCallback(RewardManager rewardManager, long started, ResultSubject<Boolean> subject, BaseActivity baseActivity, Runnable rewardAction, boolean grant, Runnable dismissAction)
    {
        owner = rewardManager;
        startTime = started;
        resultSubject = subject;
        activity = baseActivity;
        onReward = rewardAction;
        grantTime = grant;
        onDismissed = dismissAction;
        earnedReward = false;
    }

    @Override
    public void onLoadFailed(Object error)
    {
        long now = SystemClock.elapsedRealtime();
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}), now - startTime);
        // No indicator is hidden and no action runs here; the observer of resultSubject handles
        // the failed load.
        resultSubject.onSuccess(false);
    }

    @Override
    public void onLoaded()
    {
        long now = SystemClock.elapsedRealtime();
        String key = StringDecoder.decode(new byte[] {}, new byte[] {});
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
        // Publishing true here does not show the ad; showing it is left to the observer of the
        // subject.
        resultSubject.onSuccess(true);
    }

    @Override
    public void onRewarded(RewardItem rewarditem)
    {
        earnedReward = true;
    }

    @Override
    public void onDismissed()
    {
        // While the activity is finishing, only the dismissal is logged and neither action runs.
        if (activity.isFinishing())
        {
            long now = SystemClock.elapsedRealtime();
            String key = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
            return;
        }
        Runnable runnable;
        if (earnedReward)
        {
            long now = SystemClock.elapsedRealtime();
            String key = StringDecoder.decode(new byte[] {}, new byte[] {});
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), key, now - startTime);
            if (onReward == null)
            {
                return;
            }
            // Video time is credited only when grantTime is set and an onReward action exists.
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
            // Only this no-reward path hides the loading indicator on dismissal; the reward path
            // does not.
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
    public void onShowFailed(Object error)
    {
        // A finishing activity skips both hiding the indicator and running onDismissed.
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
