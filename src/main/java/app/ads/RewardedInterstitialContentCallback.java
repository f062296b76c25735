package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenralin.ad.AdNetwork;

/**
 * Forwards full-screen events to the owner's listener, read when each event arrives. It is
 * dereferenced without a check, so it must be set before the ad is shown.
 */
public class RewardedInterstitialContentCallback extends FullScreenContentCallback {
    public final RewardedInterstitialLoadCallback owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.owner.listener.onDismissed();
    }

    public RewardedInterstitialContentCallback(RewardedInterstitialLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The stored ad is dropped before the listener hears of the failed show.
        owner.owner.setAd(AdNetwork.ADMOB, null);
        owner.owner.listener.onShowFailed(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.owner.listener.onShown();
    }
}
