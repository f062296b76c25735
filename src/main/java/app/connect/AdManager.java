/*
 * Loads and holds a banner ad and an interstitial ad for one MainActivity, always using its
 * application context. loadBanner passes several gates (ad-free setting, a filled container, a
 * 15-second throttle, a resumed activity, a banner still loading). Only then does it replace the
 * old banner holder and attach a listener that swaps the ad view in for the placeholder.
 * loadResult receives true or false through onSuccess when the attempt ends or is skipped for the
 * ad-free setting. refreshAds reloads the secondary slot and the interstitial.
 */
package app.connect;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdEventTracker;
import app.ads.AdListener;
import app.ads.DefaultNativeViewBinder;
import app.ads2.AdSlotManager;
import app.startup.StringDecoder;

import com.fenralin.ad.AdHolder;
import com.fenralin.ad.AdLoader;
import com.fenralin.ad.StandardAdHolder;
import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;
import app.ads2.ResultSubject;

public class AdManager {
    public MainActivity activity = null;
    public AdHolder interstitialAd;
    public AdHolder bannerAd = null;
    /**
     * Elapsed-realtime milliseconds of the last banner load start or end; zero until the first
     * load.
     */
    public long lastLoadTime = 0;
    /**
     * Replaced at each new banner load, so a subscriber holding an older subject only hears about
     * that older attempt.
     */
    public ResultSubject<Boolean> loadResult = new ResultSubject<>();
    public AdManager(MainActivity activity) {
        this.activity = activity;
    }
    public void loadBanner(final ViewGroup container, final View placeholder) {
        if (MiscUtil.isNoAD(appContext())) {
            loadResult.onSuccess(false);
            return;
        }
        // A container that already has a child counts as showing an ad, so only the page-with-ad
        // record is made.
        if (container.getChildCount() > 0) {
            AdEventTracker.INSTANCE.recordPageWithAd(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Skip reloading if the last attempt was less than 15 seconds ago
        boolean isFirst = true;
        // Example: last stamp 100000 ms and now 110000 ms gives a difference of 10000, which is at
        // most 15000, so the call returns without loading.
        if (SystemClock.elapsedRealtime() - lastLoadTime <= 15000) {
            isFirst = false;
        }
        if (!isFirst) {
            return;
        }
        if (!activity.resumed) {
            return;
        }
        if (bannerAd != null && bannerAd.isLoading()) {
            return;
        }
        loadResult = new ResultSubject<>();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        AdLoader.getInstance();
        bannerAd = new StandardAdHolder(StringDecoder.decode(new byte[]{}, new byte[]{}),
            new DefaultNativeViewBinder(R.layout.dp));
        // The time is stamped at load start as well as at completion, so repeat calls made during
        // a load are throttled.
        lastLoadTime = SystemClock.elapsedRealtime();
        placeholder.setVisibility(View.VISIBLE);
        AdHolder banner = bannerAd;
        AdListener listener = new AdListener() {
            @Override
            public void onLoaded(AdHolder holder) {
                if (activity.isFinishing()) {
                    return;
                }
                // Clearing the container first leaves it holding only the new ad view.
                container.removeAllViews();
                View view = holder.createView(appContext());
                container.addView(view);
                placeholder.setVisibility(View.GONE);
                loadResult.onSuccess(true);
                lastLoadTime = SystemClock.elapsedRealtime();
                AdEventTracker.INSTANCE.recordPageWithAd(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            @Override
            public void onFailed(AdHolder holder, Object error) {
                if (activity.isFinishing()) {
                    return;
                }
                placeholder.setVisibility(View.GONE);
                loadResult.onSuccess(false);
                lastLoadTime = SystemClock.elapsedRealtime();
            }
            @Override
            public void onClosed(AdHolder holder) {
            }
        };
        // The listener is set on the new holder, under its lock, before load() is called.
        synchronized (banner) {
            banner.listener = listener;
        }
        bannerAd.load(appContext(), null);
    }
    public void refreshAds() {
        if (MiscUtil.isNoAD(appContext())) {
            return;
        }
        AdSlotManager.instance.loadSecondaryAd(appContext());
        loadInterstitial();
    }
    /**
     * Reports true to the current loadResult even though the banner is being removed.
     */
    public void clearBanner(ViewGroup container) {
        container.removeAllViews();
        loadResult.onSuccess(true);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
    public final Context appContext() {
        return activity.getApplicationContext();
    }
    /**
     * Destroys any previous interstitial holder before building a new one, then loads it through
     * the shared AdLoader while holding the loader's lock.
     */
    public final void loadInterstitial() {
        if (MiscUtil.isNoAD(appContext())) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        AdLoader.getInstance();
        interstitialAd = new StandardAdHolder(StringDecoder.decode(new byte[]{}, new byte[]{}),
            new DefaultNativeViewBinder(R.layout.native_ad_full)
        );
        AdLoader loader = AdLoader.getInstance();
        Context context = appContext();
        String placement = StringDecoder.decode(new byte[]{}, new byte[]{});
        AdHolder holder = interstitialAd;
        synchronized (loader) {
            loader.load(context, placement, holder, null);
        }
    }

    /** Read by the home screen: the ad holders it destroys when it closes, and when the banner was shown. */
    public AdHolder loadedAd = null;
    public AdHolder pendingAd = null;
    public long bannerShownAt = 0;
}
