package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenralin.ad.AdNetwork;

/**
 * Forwards full-screen events to the listener captured at load time. It is dereferenced without a
 * check, so it must be non-null.
 */
public class RewardedInterstitialContentCallback extends FullScreenContentCallback {
    public final RewardedInterstitialLoadCallback owner;

    @Override
    public void a() {
        owner.listener.onDismissed();
    }

    public RewardedInterstitialContentCallback(RewardedInterstitialLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The stored ad is dropped before the listener hears of the failed show.
        owner.owner.setAd(AdNetwork.ADMOB, null);
        owner.listener.onShowFailed(adError);
    }

    @Override
    public void d() {
        owner.listener.onShown();
    }

    @Override
    public void c() {

    }
}
