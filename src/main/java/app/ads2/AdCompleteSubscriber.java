package app.ads2;

import app.ads.BaseRewardedAd;
import app.base.BaseActivity;

public class AdCompleteSubscriber extends SimpleObserver
{

    public final BaseActivity activity;
    public final BaseRewardedAd callback;
    public final Runnable onDismissed;

    public AdCompleteSubscriber(RewardManager rewardmanager, BaseActivity baseActivity, BaseRewardedAd baserewardedad, Runnable runnable)
    {
        activity = baseActivity;
        callback = baserewardedad;
        onDismissed = runnable;
    }

    @Override
    public void onError(Throwable throwable)
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.hideLoading();
        if (onDismissed != null)
        {
            onDismissed.run();
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void onNext(Object obj)
    {
        boolean flag = ((Boolean)obj).booleanValue();
        if (activity.isFinishing())
        {
            return;
        }
        activity.hideLoading();
        if (flag)
        {
            callback.show(activity);
            return;
        }
        if (onDismissed != null)
        {
            onDismissed.run();
            return;
        }
    }
}
