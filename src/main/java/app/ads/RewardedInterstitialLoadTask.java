package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.Objects;

/**
 * Starts one rewarded interstitial load for a RewardedAd2. Results arrive later through
 * RewardedInterstitialLoadCallback.
 */
public final class RewardedInterstitialLoadTask implements Runnable {
    public final RewardedAd2 owner;
    public final Activity activity;
    public final String adUnitId;
    public final RewardedAdListener listener;

    @Override
    public final void run() {
        // A null owner fails here rather than later inside the SDK callback.
        Objects.requireNonNull(this.owner);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each run sends a new empty AdRequest, so running twice issues two separate loads.
        RewardedInterstitialAd.load(this.activity, this.adUnitId, new AdRequest(builder),
                new RewardedInterstitialLoadCallback(this.owner, this.adUnitId, this.listener));
    }

    public RewardedInterstitialLoadTask(RewardedAd2 owner, Activity activity, String adUnitId, RewardedAdListener listener) {

        this.owner = owner;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }
}
