package app.ads2;

import app.ads.BaseRewardedAd;
import app.base.BaseActivity;

/** RewardedAdCallback under the name RewardManager gives the rewarded-interstitial fallback. */
public class RewardedInterstitialCallback extends RewardedAdCallback {

    public RewardedInterstitialCallback(RewardManager rewardManager, long startTime, BaseActivity activity, BaseRewardedAd ad, Runnable onClosed, Runnable onReward, boolean dismissConn, Runnable onDismissed) {
        super(rewardManager, startTime, activity, ad, onClosed, onReward, dismissConn, onDismissed);
    }
}
