package app.transition;

import android.app.Activity;

/** The slide transitions for opening and closing a screen. */
public final class ActivityTransition {

    public static void play(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void close(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
