/*
 * Receives the result of one interstitial load for an AdInstance. Either outcome clears the
 * owner's loading flag, stores the ad (or null) tagged ADMOB, and completes loadResult with true
 * or false. The listener is told last, if one is set.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenralin.ad.AdNetwork;
import com.fenralin.lib.NativeApi;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdInstance owner;
    public final String adUnitId;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.loadResult.complete(false);
        owner.loading = false;
        owner.setAd(AdNetwork.ADMOB, null);
        InterstitialListener listener = owner.listener;
        if (listener != null) listener.onLoadFailed(owner, loadAdError);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {

        // Success is reported through loadResult once the ad is stored in the owner.
        NativeApi.handle(adUnitId, ad);
        // On success, loading is cleared and the ad is stored before loadResult completes, so
        // anything waiting on loadResult finds the ad already in place.
        owner.loading = false;
        owner.setAd(AdNetwork.ADMOB, ad);
        owner.loadResult.complete(true);
        InterstitialListener listener = owner.listener;
        if (listener != null) listener.onLoaded(owner);
    }

    public InterstitialLoadCallback(AdInstance owner, String adUnitId) {
        this.owner = owner;
        this.adUnitId = adUnitId;
    }
}
