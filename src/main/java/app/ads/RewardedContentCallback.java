package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Relays full-screen events to the owner's listener, read when each event arrives. It is
 * dereferenced without a check, so it must be set before the ad is shown.
 */
public class RewardedContentCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.owner.listener.onDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the ad resets adType to UNKNOWN, so a later show() throws.
        owner.owner.setAd(null);
        owner.owner.listener.onShowFailed(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.owner.listener.onShown();
    }

    public RewardedContentCallback(RewardedLoadCallback owner) {
        super();
        this.owner = owner;
    }
}
