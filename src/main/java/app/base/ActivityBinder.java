package app.base;

import android.app.Activity;

import app.ads.AdEventTracker;

/** Records each screen that binds itself as a page for the ad rate limits. */
public final class ActivityBinder {
    public static final ActivityBinder INSTANCE = new ActivityBinder();

    public void bind(Activity activity) {
        AdEventTracker.INSTANCE.recordPage(activity.getClass().getSimpleName());
    }
}
