/*
 * Loads an interstitial through the Google Mobile Ads SDK and hands the result to
 * InterstitialLoadCallback.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.CompletableFuture;

/**
 * AdMob interstitial loaded ahead of the moment it is shown.
 */
public class PreloadedAd extends AdInstance {

    public PreloadedAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public void load(Context context) {
        loading = true;
        // isExpired measures the four-hour age limit from this start time.
        loadStartTime = SystemClock.elapsedRealtime();
        // A new incomplete future means isFailed reads false until the callback completes it.
        loadResult = new CompletableFuture<>();
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this, adUnitId));
    }
}
