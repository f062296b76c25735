/*
 * Builds and sends a single rewarded ad request from the stored owner, activity and ad unit id.
 * Each run sends a new request with a new callback.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Objects;

/**
 * Starts one rewarded ad load. The result reaches the owner and its listener only later, through
 * RewardedLoadCallback.
 */
public final class RewardedLoadTask implements Runnable {
    public final BaseRewardedAd owner;
    public final Activity activity;
    public final String adUnitId;

    @Override
    public final void run() {
        // A missing owner throws NullPointerException here, before the load starts.
        Objects.requireNonNull(this.owner);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The request is a default one built with no extras.
        RewardedAd.load(this.activity, this.adUnitId, builder.build(),
                new RewardedLoadCallback(this.owner, this.adUnitId));
    }

    public RewardedLoadTask(BaseRewardedAd owner, Activity activity, String adUnitId) {
        this.owner = owner;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }
}
