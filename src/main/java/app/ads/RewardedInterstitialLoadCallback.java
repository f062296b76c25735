package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.fenralin.ad.AdNetwork;
import com.fenralin.lib.NativeApi;

/**
 * Rewarded interstitial counterpart of RewardedLoadCallback. It stores the ad in a RewardedAd2
 * tagged ADMOB and tolerates a null listener.
 */
public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedAd2 owner;
    public final String adUnitId;
    public final RewardedAdListener listener;

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        final RewardedInterstitialAd ad = (RewardedInterstitialAd) rewardedInterstitialAd;

        NativeApi.handle(adUnitId, ad);

        // The ad is stored and given its full-screen callback before loadingState emits true, so
        // observers find a ready ad.
        owner.setAd(AdNetwork.ADMOB, ad);
        ad.setFullScreenContentCallback(new RewardedInterstitialContentCallback(this));
        owner.loadingState.emit(true);

        if (listener != null) listener.onLoaded();
    }

    public RewardedInterstitialLoadCallback(RewardedAd2 owner, String adUnitId, RewardedAdListener listener) {
        super();
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure clears the slot under the ADMOB tag before anyone is notified.
        owner.setAd(AdNetwork.ADMOB, null);

        // A throwable from the emit is swallowed, so onLoadFailed still runs.
        try {
            owner.loadingState.emit(false);
        } catch (Throwable ignore) {
        }

        if (listener != null) listener.onLoadFailed(loadAdError);
    }
}
