package app.adstate;

import android.app.Activity;

import app.ads.AdInstance;

/** The interstitial the splash shows (set by AdSlotManager.preload and SplashAdCallback). */
public final class SplashAdHolder {
    public static final SplashAdHolder INSTANCE = new SplashAdHolder();
    public AdInstance ad;

    public void show(Activity activity, Runnable onClosed) {
        ad.show(activity, onClosed);
    }
}
