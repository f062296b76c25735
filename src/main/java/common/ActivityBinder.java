package common;

import android.app.Activity;

import app.ads.AdInstance;

/** The splash's view of the current interstitial (set by AdSlotManager.preload and SplashAdCallback). */
public final class ActivityBinder {
    public static final ActivityBinder INSTANCE = new ActivityBinder();
    public AdInstance ad;

    public void show(Activity activity, Runnable onClosed) {
        ad.show(activity, onClosed);
    }
}
