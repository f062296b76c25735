/*
 * Polling loop that calls SplashWithAdFragment.tryProceed on each tick while the fragment reports
 * the ad loaded, and re-posts itself every pollIntervalMs until adShown is set.
 */
package app.ui.flow;

import android.os.Handler;

import com.fenralin.free.fragments.SplashWithAdFragment;

public class SplashTickRunnable implements Runnable {
    public final SplashWithAdFragment fragment;
    public final Handler handler;

    public SplashTickRunnable(SplashWithAdFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.adLoaded) {
            SplashWithAdFragment.tryProceed(fragment);
        }

        // This check comes after tryProceed, so any change it makes to adShown takes effect on the
        // same tick.
        if (fragment.adShown) return;
        handler.postDelayed(this, fragment.pollIntervalMs);
    }
}
