/*
 * Loads one AdMob native ad for an ad unit and keeps it until destroy(). load() starts a request,
 * and the SDK's success or failure callback clears the loading flag under the object lock. Each
 * callback then calls the listener outside the lock. createView hands the stored ad to the binder
 * on every call.
 */
package com.fenralin.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdListener;

/**
 * AdMob native ad for one ad unit, shown through a NativeViewBinder. An ad that arrives after
 * destroy() is dropped.
 */
public class StandardAdHolder extends AdHolder {
    public final String adUnitId;
    public final NativeViewBinder binder;
    /**
     * Null until a load succeeds, and null again after destroy(); isLoaded reads it.
     */
    public NativeAd nativeAd = null;
    public boolean loading = false;
    public boolean destroyed = false;

    public StandardAdHolder(String adUnitId, NativeViewBinder binder) {
        this.adUnitId = adUnitId;
        this.binder = binder;
    }

    @Override
    public synchronized void load(Context context, Bundle extras) {
        // Set before the request so that isLoading is true at once; each callback clears it.
        loading = true;
        new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
                .forNativeAd(this::onNativeAdLoaded)
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        onNativeAdFailed(loadAdError);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public final void onNativeAdLoaded(NativeAd ad) {
        AdListener callback;
        synchronized (this) {
            loading = false;
            // destroy() came first, so the new ad is freed at once instead of kept.
            if (destroyed) {
                ad.destroy();
                return;
            }
            nativeAd = ad;
            // The listener is copied under the lock and called outside it. Because destroy()
            // clears the listener, no callback reaches it once destroy() has run.
            callback = listener;
        }
        if (callback != null) callback.onLoaded(this);
    }

    public final void onNativeAdFailed(LoadAdError error) {
        AdListener callback;
        synchronized (this) {
            loading = false;
            if (destroyed) return;
            callback = listener;
        }
        if (callback != null) callback.onFailed(this, error);
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public synchronized boolean isLoaded() {
        return nativeAd != null;
    }

    @Override
    public View createView(Context context) {
        return binder.createView(context, nativeAd);
    }

    @Override
    public synchronized void destroy() {
        // destroyed stays true, so a load still in flight ends in the dropping branch of
        // onNativeAdLoaded or is ignored by onNativeAdFailed.
        destroyed = true;
        listener = null;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
