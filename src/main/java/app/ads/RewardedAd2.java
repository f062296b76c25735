package app.ads;

import android.app.Activity;
import android.os.Bundle;

/** BaseRewardedAd under the name RewardManager uses; load is loadAd. */
public abstract class RewardedAd2 extends BaseRewardedAd {

    public void load(Activity activity, Bundle extras) {
        loadAd(activity, extras);
    }
}
