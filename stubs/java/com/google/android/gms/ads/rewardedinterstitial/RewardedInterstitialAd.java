// Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd (Google
// Mobile Ads SDK, not served here): loads through AdServer; a show reports shown, the reward, then
// dismissed.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

public class RewardedInterstitialAd extends FullScreenAd {
    private ServerSideVerificationOptions options;

    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        AdServer.load(adUnitId, new RewardedInterstitialAd(), loadCallback);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        // Kept but never read, so no server-side verification takes place.
        this.options = options;
    }

    /**
     * The activity is ignored; unlike the SDK, the reward is reported on every first show, with an
     * empty RewardItem.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener, new RewardItem() {
        });
    }
}
