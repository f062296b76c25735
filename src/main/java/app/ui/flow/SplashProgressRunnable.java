/*
 * Repeating splash-screen tick that moves a progress bar forward while waiting for a splash ad.
 * Each run re-posts itself on the handler every pollIntervalMs until the fragment is inactive, the
 * ad is shown, or a hand-off task is posted. Once the fragment reports the ad loaded, a loaded ad
 * in SplashAdHolder is shown with a SplashProgressTask callback. Running out of ticks or a failed
 * ad instead fills the bar and posts a SplashProgressTask after 100 ms.
 */
package app.ui.flow;

import android.os.Handler;
import android.widget.ProgressBar;

import com.fenralin.free.fragments.SplashWithAdFragment;

import java.util.Random;

import app.ads.AdInstance;
import app.adstate.SplashAdHolder;

public class SplashProgressRunnable implements Runnable {
    public final SplashWithAdFragment fragment;
    public final Handler handler;

    public SplashProgressRunnable(SplashWithAdFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Ends the loop for good, without re-posting, once the fragment is inactive or there is no
        // handler.
        if (!SplashWithAdFragment.isFragmentActive(fragment) || handler == null) {
            return;
        }

        // Once adShown is set, the runnable returns without re-posting.
        if (!fragment.adShown) {
            // progressMax counts the ticks left and reaches 0 after that many runs.
            fragment.progressMax--;
            // Each tick adds a random step from 0.5 up to 1.5; for example, progress 10.0 with
            // nextFloat 0.3 becomes 10.8.
            fragment.progress = (float) (new Random().nextFloat() + 0.5 + fragment.progress);

            // Clamps the value so the bar never passes its maximum; with a max of 100, a value of
            // 100.7 becomes 100.
            if (fragment.progress >= fragment.pbStartup.getMax()) {
                fragment.progress = fragment.pbStartup.getMax();
            }

            if (fragment.adLoaded) {
                SplashAdHolder binder = SplashAdHolder.INSTANCE;
                AdInstance ad = binder.ad;
                if (ad != null && ad.isLoaded()) {
                    // Returns without re-posting, so showing the ad ends this loop.
                    binder.show(fragment.getActivity(), new SplashProgressTask(this, 0));
                    return;
                }

                // Give up waiting once the ticks run out or the ad failed
                AdInstance currentAd = binder.ad;
                if (fragment.progressMax <= 0 || (currentAd != null && currentAd.isFailed())) {
                    ProgressBar pbStartup = fragment.pbStartup;
                    pbStartup.setProgress(pbStartup.getMax());

                    // The full bar stays on screen for 100 ms before SplashProgressTask moves on.
                    handler.postDelayed(new SplashProgressTask(this, 1), 100L);
                    return;
                }
            }

            // The cast drops the fraction, so 10.8 shows as 10.
            fragment.pbStartup.setProgress((int) fragment.progress);
            handler.postDelayed(this, fragment.pollIntervalMs);
        }
    }
}
