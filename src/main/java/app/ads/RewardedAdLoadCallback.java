package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** RewardedAdListener with the further names app.ads2.RewardedAdListener implements. */
public interface RewardedAdLoadCallback extends RewardedAdListener {

    default void onAdShown() {
    }

    default void onSuccess(Object ad) {
    }

    default void onSuccess(RewardItem rewardItem) {
    }

    @Override
    default void onLoaded() {
        RewardedAdListener.super.onLoaded();
        onSuccess((Object) null);
    }

    @Override
    default void onShown() {
        RewardedAdListener.super.onShown();
        onAdShown();
    }

    @Override
    default void onRewarded(RewardItem rewardItem) {
        RewardedAdListener.super.onRewarded(rewardItem);
        onSuccess(rewardItem);
    }
}
