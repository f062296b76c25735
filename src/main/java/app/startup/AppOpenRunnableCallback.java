package app.startup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenralin.free.AppOpenManager;

public class AppOpenRunnableCallback extends FullScreenContentCallback {
    public final Runnable
            onComplete;
    public final AppOpenManager appOpenManager;

    @Override
    public void a() {
        appOpenManager.appOpenAd = null;
        appOpenManager.isShowing = false;
        appOpenManager.loadAd();
        onComplete.run();
    }
    @Override
    public void d() {
        appOpenManager.isShowing =
                true;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError
                                                          err) {
        onComplete.run();
    }
    public AppOpenRunnableCallback(AppOpenManager appOpenManager, Runnable onComplete) {
        this.appOpenManager = appOpenManager;
        this.onComplete = onComplete;
    }
}
