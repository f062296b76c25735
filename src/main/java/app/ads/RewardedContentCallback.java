package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Relays full-screen events to the listener captured at load time. Here it is dereferenced without
 * a check, so it must be non-null.
 */
public class RewardedContentCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback owner;

    @Override
    public void a() {
        owner.listener.onDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the ad resets adType to UNKNOWN, so a later show() throws.
        owner.owner.setAd(null);
        owner.listener.onShowFailed(adError);
    }

    @Override
    public void d() {
        owner.listener.onShown();
    }

    @Override
    public void c() {

    }

    public RewardedContentCallback(RewardedLoadCallback owner) {
        super();
        this.owner = owner;
    }
}
