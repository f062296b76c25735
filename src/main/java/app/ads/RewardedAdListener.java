package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * RewardedListener under the names its callers implement (RewardManager, app.connect.AdRewardCallback,
 * app.ui.flow.RewardAdCallback). Each event the ad reports is handed to every spelling of it; a
 * caller overrides the spellings it uses, the others do nothing.
 */
public interface RewardedAdListener extends RewardedListener {

    default void onAdLoaded() {
    }

    default void onAdLoaded(Object ad) {
    }

    default void onRewardLoaded(Object ad) {
    }

    default void onAdFailedToLoad(Object error) {
    }

    default void onRewardFailed(Object error) {
    }

    default void onAdFailedToShow(Object error) {
    }

    default void onAdClosed() {
    }

    default void onRewardDismissed() {
    }

    default void onAdOpened() {
    }

    default void onRewardOpened() {
    }

    default void onAdDismissed() {
    }

    default void onRewardClosed() {
    }

    default void onUserEarnedReward(RewardItem rewardItem) {
    }

    default void onRewardEarned(RewardItem rewardItem) {
    }

    @Override
    default void onLoaded() {
        onAdLoaded();
        onAdLoaded(null);
        onRewardLoaded(null);
    }

    @Override
    default void onLoadFailed(Object error) {
        onAdFailedToLoad(error);
        onRewardFailed(error);
    }

    @Override
    default void onShowFailed(Object error) {
        onAdFailedToShow(error);
        onAdClosed();
        onRewardDismissed();
    }

    @Override
    default void onShown() {
        onAdOpened();
        onRewardOpened();
    }

    @Override
    default void onDismissed() {
        onAdDismissed();
        onRewardClosed();
    }

    @Override
    default void onRewarded(RewardItem rewardItem) {
        onUserEarnedReward(rewardItem);
        onRewardEarned(rewardItem);
    }
}
