/*
 * Forwards a user's earned reward to the owning BaseRewardedAd's listener.
 */
package app.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class UserRewardListener implements OnUserEarnedRewardListener {
    public final BaseRewardedAd owner;

    public UserRewardListener(BaseRewardedAd owner) {
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The listener is read when the reward arrives and is used without a null check, so it
        // must be set by then.
        owner.listener.onRewarded(rewardItem);
    }
}
