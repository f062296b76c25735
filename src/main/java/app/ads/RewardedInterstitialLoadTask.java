/*
 * Builds and sends a single rewarded interstitial request from the stored owner, activity and ad
 * unit id. Each run starts a fresh load with its own callback.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.Objects;

/**
 * Starts one rewarded interstitial load for a BaseRewardedAd. Results arrive later through
 * RewardedInterstitialLoadCallback.
 */
public final class RewardedInterstitialLoadTask implements Runnable {
    public final BaseRewardedAd owner;
    public final Activity activity;
    public final String adUnitId;

    @Override
    public final void run() {
        // With no owner this throws NullPointerException before any request is made, since the
        // callback needs the owner.
        Objects.requireNonNull(this.owner);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Sends a default request with no extras or targeting.
        RewardedInterstitialAd.load(this.activity, this.adUnitId, builder.build(),
                new RewardedInterstitialLoadCallback(this.owner, this.adUnitId));
    }

    public RewardedInterstitialLoadTask(BaseRewardedAd owner, Activity activity, String adUnitId) {

        this.owner = owner;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }
}
