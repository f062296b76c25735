package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.fenralin.lib.NativeApi;

/**
 * Stores a loaded rewarded ad in the owner, attaches full-screen callbacks and notifies the
 * owner's listener, which may be null.
 */
public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final BaseRewardedAd owner;
    public final String adUnitId;

    @Override
    public void onAdLoaded(RewardedAd ad) {

        NativeApi.handle(adUnitId, ad);

        // Server-side options apply only if the owner had them set before this load finished.
        ServerSideVerificationOptions opts = owner.serverSideOptions;
        if (opts != null)
            ad.setServerSideVerificationOptions(opts);

        // The ad is stored and wired before loadingState emits true, so observers find it ready.
        owner.setAd(ad);
        ad.setFullScreenContentCallback(new RewardedContentCallback(this));
        owner.loadingState.onSuccess(true);

        // The listener is read now, not at load start: callers set it after starting the load.
        RewardedListener listener = owner.listener;
        if (listener != null) listener.onLoaded();
    }

    public RewardedLoadCallback(BaseRewardedAd owner, String adUnitId) {
        super();
        this.owner = owner;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.setAd(null);

        // Any throwable from the emit is swallowed, so the listener still gets onLoadFailed.
        try {
            owner.loadingState.onSuccess(false);
        } catch (Throwable ignore) {
        }

        RewardedListener listener = owner.listener;
        if (listener != null) listener.onLoadFailed(loadAdError);
    }
}
