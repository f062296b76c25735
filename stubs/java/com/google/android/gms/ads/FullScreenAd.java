// Stand-in for the full-screen ad presentation of the Google Mobile Ads SDK (not served here):
// the shared show logic of the interstitial, rewarded, rewarded interstitial and app-open stand-ins.
// An ad shows once: it reports shown, then (for a rewarded ad) the reward, then dismissed, each on
// the main thread; a second show fails as the SDK's does.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    public static final int ERROR_CODE_AD_REUSED = 1;

    private FullScreenContentCallback callback;
    private boolean shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected final void present(OnUserEarnedRewardListener rewardListener, RewardItem reward) {
        final boolean again = shown;
        shown = true;
        AdServer.post(() -> {
            FullScreenContentCallback cb = callback;
            if (again) {
                if (cb != null)
                    cb.onAdFailedToShowFullScreenContent(
                            new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown."));
                return;
            }
            if (cb != null) cb.onAdShowedFullScreenContent();
            if (rewardListener != null) rewardListener.onUserEarnedReward(reward);
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
