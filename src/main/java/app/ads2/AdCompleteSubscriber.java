/*
 * Receives the outcome of a rewarded-ad load as an RxJava observer. A true item hides the loading
 * indicator and shows the ad. A false item or an error hides the indicator and runs the optional
 * dismiss action. Nothing happens once the activity is finishing.
 */
package app.ads2;

import app.ads.BaseRewardedAd;
import app.base.BaseActivity;

public class AdCompleteSubscriber extends SimpleObserver
{

    public final BaseActivity activity;
    public final BaseRewardedAd ad;
    public final Runnable onDismissed;

    public AdCompleteSubscriber(RewardManager rewardManager, BaseActivity baseActivity, BaseRewardedAd rewardedAd, Runnable runnable)
    {
        activity = baseActivity;
        ad = rewardedAd;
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
        // The item must be a Boolean: another type throws ClassCastException, and a null item
        // throws NullPointerException on unboxing.
        boolean loaded = (Boolean) obj;
        if (activity.isFinishing())
        {
            return;
        }
        activity.hideLoading();
        if (loaded)
        {
            ad.show(activity);
            return;
        }
        if (onDismissed != null)
        {
            onDismissed.run();
            return;
        }
    }
}
