package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.fenralin.ad.AdNetwork;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * One interstitial ad: loaded once, shown once. loadResult completes with true or false when the
 * load ends; it is null until load() starts.
 */
public abstract class AdInstance {
    public final String adUnitId;
    public InterstitialListener listener;
    public boolean loading = false;
    public long loadStartTime = 0L;
    public CompletableFuture<Boolean> loadResult = null;
    public Object ad = null;
    public AdNetwork adNetwork = AdNetwork.UNKNOWN;
    public boolean showing = false;
    public boolean used = false;

    public AdInstance(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract void load(Context context);

    /** Null clears the slot (UNKNOWN). */
    public synchronized void setAd(AdNetwork network, Object value) {
        ad = value;
        adNetwork = value == null ? AdNetwork.UNKNOWN : network;
    }

    public synchronized Object getAd() {
        return ad;
    }

    public Future<Boolean> getLoadFuture() {
        return loadResult;
    }

    public synchronized boolean isLoaded() {
        return ad != null;
    }

    /** The load ended without an ad. */
    public boolean isFailed() {
        return loadResult != null && Boolean.FALSE.equals(loadResult.getNow(null));
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isUsed() {
        return used;
    }

    /** Shows the loaded ad; onClose runs after it is dismissed or fails to show. */
    public void show(Activity activity, Runnable onClose) {
        InterstitialAd interstitialAd = (InterstitialAd) getAd();
        used = true;
        showing = true;
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this, () -> {
            showing = false;
            onClose.run();
        }));
        interstitialAd.show(activity);
    }

    public synchronized void destroy() {
        listener = null;
        setAd(AdNetwork.UNKNOWN, null);
    }

    /** Loaded, not yet shown or showing. */
    public boolean isReady() {
        return isLoaded() && !isShowing() && !isUsed();
    }

    /** The load failed, or the ad was loaded more than four hours ago. */
    public boolean isExpired() {
        return isFailed() || (isLoaded() && SystemClock.elapsedRealtime() - loadStartTime > 14400000L);
    }
}
