/*
 * Turns an interstitial's full-screen events into calls on the owning AdInstance's listener, which
 * may be null. Both the dismiss path and the show-failure path end by running onClose after the
 * listener.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenralin.ad.AdNetwork;
import com.fenralin.ad.AdType;

public class InterstitialContentCallback extends FullScreenContentCallback {
    public final AdInstance owner;
    public final Runnable onClose;

    @Override
    public void onAdShowedFullScreenContent() {
        // The show is recorded with the event tracker before the listener hears of it.
        AdEventTracker.INSTANCE.record(AdType.INTERSITIAL_AD, "IntersitialAd");
        InterstitialListener listener = owner.listener;
        if (listener != null) listener.onShown(owner);
    }

    public InterstitialContentCallback(AdInstance owner, Runnable onClose) {
        super();
        this.owner = owner;
        this.onClose = onClose;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialListener listener = owner.listener;
        if (listener != null) listener.onDismissed(owner);
        onClose.run();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show clears the owner's stored ad so the same ad is not offered again.
        owner.setAd(AdNetwork.ADMOB, null);
        InterstitialListener listener = owner.listener;
        if (listener != null) listener.onShowFailed(owner, adError);
        onClose.run();
    }

}
