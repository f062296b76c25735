// Stand-in for com.google.android.gms.ads.AdLoader, the native ad loader (Google Mobile Ads SDK,
// not served here): loads through AdServer; a served native ad carries a headline and a body.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.onLoaded = builder.onLoaded;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Unlike the SDK's AdLoader, which requests an ad over the network, this stub ignores
        // adRequest and always serves the same fixed native ad, unless AdServer loads are set to
        // fail.
        AdServer.load(adUnitId, new NativeAd("Test ad", "Native ad for unit " + adUnitId),
                new AdLoadCallback<NativeAd>() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        onLoaded.onNativeAdLoaded(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (adListener != null) adListener.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        /**
         * The context is ignored here.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
