package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.fenralin.ad.AdNetwork;
import com.fenralin.lib.NativeApi;

/**
 * Rewarded interstitial counterpart of RewardedLoadCallback. It stores the ad in its owner
 * tagged ADMOB and tolerates a null listener.
 */
public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final BaseRewardedAd owner;
    public final String adUnitId;

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {

        NativeApi.handle(adUnitId, ad);

        ServerSideVerificationOptions opts = owner.serverSideOptions;
        if (opts != null)
            ad.setServerSideVerificationOptions(opts);

        // The ad is stored and given its full-screen callback before loadingState emits true, so
        // observers find a ready ad.
        owner.setAd(AdNetwork.ADMOB, ad);
        ad.setFullScreenContentCallback(new RewardedInterstitialContentCallback(this));
        owner.loadingState.onSuccess(true);

        // The listener is read now, not at load start: callers set it after starting the load.
        RewardedListener listener = owner.listener;
        if (listener != null) listener.onLoaded();
    }

    public RewardedInterstitialLoadCallback(BaseRewardedAd owner, String adUnitId) {
        super();
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure clears the slot under the ADMOB tag before anyone is notified.
        owner.setAd(AdNetwork.ADMOB, null);

        // A throwable from the emit is swallowed, so onLoadFailed still runs.
        try {
            owner.loadingState.onSuccess(false);
        } catch (Throwable ignore) {
        }

        RewardedListener listener = owner.listener;
        if (listener != null) listener.onLoadFailed(loadAdError);
    }
}
