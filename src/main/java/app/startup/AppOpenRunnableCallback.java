/*
 * Tracks an app-open ad's display on the shared AppOpenManager: showing sets isShowing, while
 * dismissal or a failed show clears the ad and the flag, asks for a new ad, and then runs the
 * caller's onComplete Runnable.
 */
package app.startup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenralin.free.AppOpenManager;

public class AppOpenRunnableCallback extends FullScreenContentCallback {
    public final Runnable
            onComplete;
    public final AppOpenManager appOpenManager;

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowing = false;
        appOpenManager.loadAd();
        // onComplete runs last on both the dismissed and failed paths, so the caller continues
        // even when the ad never appeared.
        onComplete.run();
    }
    @Override
    public void onAdShowedFullScreenContent() {
        appOpenManager.isShowing =
                true;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError
                                                          err) {
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowing = false;
        appOpenManager.loadAd();
        onComplete.run();
    }
    public AppOpenRunnableCallback(AppOpenManager appOpenManager, Runnable onComplete) {
        this.appOpenManager = appOpenManager;
        this.onComplete = onComplete;
    }
}
