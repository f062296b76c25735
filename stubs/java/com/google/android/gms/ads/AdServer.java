// Stand-in for the Google Mobile Ads ad server (com.google.android.gms:play-services-ads), which
// cannot be reached here. Every load asks it: the answer arrives on the main thread, as the SDK
// delivers it. Not part of the SDK's API: only a test's own call to setLoadsFail makes loads fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdServer {
    private static volatile boolean loadsFail = false;

    private AdServer() {
    }

    /** For tests: every later load fails with "No fill." until this is set back to false. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Delivers ad to callback on the main thread, or a no-fill error while loads fail. */
    public static <AdT> void load(String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        final boolean fail = loadsFail;
        post(() -> {
            if (fail) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
