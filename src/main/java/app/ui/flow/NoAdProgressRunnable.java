/*
 * Ticks the no-ad splash progress bar: each run advances it by a random step and reposts itself
 * after pollIntervalMs until the fragment sets adLoaded, then fills the bar and calls tryProceed.
 */
package app.ui.flow;

import android.os.Handler;

import com.fenralin.free.fragments.SplashWithoutAdFragment;

import java.util.Random;

/** The splash progress without ads: it fills while the server list loads, then the splash ends. */
public class NoAdProgressRunnable implements Runnable {
    public final SplashWithoutAdFragment fragment;
    public final Handler handler;

    public NoAdProgressRunnable(SplashWithoutAdFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Stops the loop for good once the fragment is inactive or adShown is set, as nothing
        // reposts it.
        if (!SplashWithoutAdFragment.isFragmentActive(fragment) || fragment.adShown) {
            return;
        }
        fragment.progressMax--;
        // Each tick adds between 0.5 and 1.5, capped at the bar's max; e.g. 10.2 plus 0.7 gives
        // 10.9, shown as 10.
        fragment.progress = Math.min(fragment.progress + new Random().nextFloat() + 0.5f, fragment.pbStartup.getMax());
        if (fragment.adLoaded) {
            fragment.pbStartup.setProgress(fragment.pbStartup.getMax());
            fragment.tryProceed();
            return;
        }
        fragment.pbStartup.setProgress((int) fragment.progress);
        handler.postDelayed(this, fragment.pollIntervalMs);
    }
}
