/*
 * Full-screen callback for an app-open ad shown over an activity: it marks the shared
 * AppOpenManager as showing when the ad appears, and on dismissal or a failed show it clears the
 * ad, resets the flag, requests a new ad and finishes the activity.
 */
package app.startup;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenralin.free.AppOpenManager;

public class AppOpenActivityCallback extends FullScreenContentCallback {
    public final Activity
            activity;
    public final AppOpenManager appOpenManager;

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad and flag are cleared before loadAd is called.
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowing = false;
        appOpenManager.loadAd();
        // The activity is closed whether the ad was dismissed or never shown.
        activity.finish();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError
                                                          err) {
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowing = false;
        appOpenManager.loadAd();
        activity.finish();
    }
    @Override
    public void onAdShowedFullScreenContent() {
        appOpenManager.isShowing =
                true;
    }
    public AppOpenActivityCallback(AppOpenManager appOpenManager, Activity activity) {
        this.appOpenManager = appOpenManager;
        this.activity = activity;
    }
}
