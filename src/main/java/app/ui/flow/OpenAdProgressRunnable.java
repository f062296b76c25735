package app.ui.flow;

import android.os.Handler;

import com.fenralin.free.AppOpenManager;
import com.fenralin.free.fragments.SplashWithOpenAdFragment;

import java.util.Random;

import app.startup.AppOpenRunnableCallback;
import app.base.BaseFragment;

/**
 * The splash with the app-open ad: fills the progress while the ad loads, shows it once loaded and
 * ends the splash when it closes (OpenAdShowTask); ends it too when the wait runs out or the load fails.
 */
public class OpenAdProgressRunnable implements Runnable {
    public final BaseFragment fragment;
    public final Handler handler;
    public final AppOpenManager manager;

    public OpenAdProgressRunnable(SplashWithOpenAdFragment fragment, Handler handler, AppOpenManager manager) {
        this.fragment = fragment;
        this.handler = handler;
        this.manager = manager;
    }

    @Override
    public void run() {
        SplashWithOpenAdFragment splash = (SplashWithOpenAdFragment) fragment;
        if (!SplashWithOpenAdFragment.isFragmentActive(splash)) {
            return;
        }
        splash.progressMax--;
        splash.progress = Math.min(splash.progress + new Random().nextFloat() + 0.5f, splash.pbStartup.getMax());
        splash.pbStartup.setProgress((int) splash.progress);
        if (manager != null && manager.isAdAvailable() && !manager.isShowing) {
            manager.appOpenAd.setFullScreenContentCallback(new AppOpenRunnableCallback(manager, new OpenAdShowTask(this, 0)));
            manager.appOpenAd.show(splash.getActivity());
            return;
        }
        if (manager == null || manager.loadFailed || splash.progressMax <= 0) {
            splash.pbStartup.setProgress(splash.pbStartup.getMax());
            handler.postDelayed(new OpenAdShowTask(this, 1), 100L);
            return;
        }
        manager.loadAd();
        handler.postDelayed(this, splash.pollIntervalMs);
    }
}
