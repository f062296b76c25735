package app.connect;

import app.ads.AdInstance;
import app.ads.PreloadedAd;
import app.ads2.AdSlotManager;
import app.adstate.SplashAdHolder;
import app.startup.StringDecoder;

/**
 * After consent: loads the splash interstitial into the current-ad holder and the splash's
 * (ActivityBinder); AdEventListener posts its load result to the splash.
 */
public class SplashAdCallback implements Runnable {
    public final AdManager manager;

    public SplashAdCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdInstance ad = new PreloadedAd(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ad.listener = new AdEventListener(manager);
        AdSlotManager.instance.currentAd = ad;
        SplashAdHolder.INSTANCE.ad = ad;
        ad.load(manager.appContext());
    }
}
