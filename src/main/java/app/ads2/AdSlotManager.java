/*
 * Keeps two interstitial ads, primary and secondary, each preloaded into one entry of a fixed list
 * of ad unit slots, and decides how an ad gets shown. The load methods claim a free slot, create a
 * PreloadedAd for that slot's unit id and attach a listener that records the load time or releases
 * the ad and its slot. isExpired lets a later load call replace a stale or failed ad. showAd
 * starts a delayed display of a given ad. showPreparedAd asks AdManager for a prepared ad, subject
 * to a rule on the recent ad events.
 */
package app.ads2;

import android.content.Context;
import android.util.Pair;

import com.fenralin.ad.AdLoadCallable;
import com.fenralin.ad.AdManager;
import com.fenralin.ad.AdType;
import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.lib.NativeApi;

import app.ads.AdEvent;
import app.ads.AdEventTracker;
import app.ads.AdInstance;
import app.ads.InterstitialListener;
import app.ads.PreloadedAd;
import app.adstate.SplashAdHolder;
import app.analytics.AnalyticsLogger;
import app.startup.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AdSlotManager {
    public static AdSlotManager instance = new AdSlotManager();
    /**
     * Each pair is an ad unit id and the ad occupying it, with null meaning the slot is free. With
     * exactly two entries, the primary and secondary ad can each hold one slot, and findFreeSlot
     * returns -1 while both are taken.
     */
    public ArrayList<Pair<String, AdInstance>> slots = new ArrayList<Pair<String, AdInstance>>() {
        {
            add(new Pair<>(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            add(new Pair<>(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
        }
    };
    public AdInstance secondaryAd = null;
    public AdInstance primaryAd = null;
    /**
     * Set by the listener when the ad finishes loading and reset to 0 on load failure; 0 makes
     * isExpired skip the age check.
     */
    public long secondaryLoadTime = 0;
    public long primaryLoadTime = 0;

    /**
     * Frees the first slot holding the primary ad by reference, destroys the ad and clears the
     * field, or does nothing when there is no primary ad. The primary listener calls it on
     * dismissal, show failure and load failure.
     */
    public static void releasePrimaryAd(AdSlotManager adSlotManager) {
        if (adSlotManager.primaryAd != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            int i = 0;
            while (true) {
                if (i >= adSlotManager.slots.size()) {
                    break;
                } else if (adSlotManager.slots.get(i).second == adSlotManager.primaryAd) {
                    adSlotManager.slots.set(i, new Pair<>(adSlotManager.slots.get(i).first, null));
                    break;
                } else {
                    i++;
                }
            }
            adSlotManager.primaryAd.destroy();
            adSlotManager.primaryAd = null;
        }
    }

    public static void releaseSecondaryAd(AdSlotManager adSlotManager) {
        if (adSlotManager.secondaryAd != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            int i = 0;
            while (true) {
                if (i >= adSlotManager.slots.size()) {
                    break;
                } else if (adSlotManager.slots.get(i).second == adSlotManager.secondaryAd) {
                    adSlotManager.slots.set(i, new Pair<>(adSlotManager.slots.get(i).first, null));
                    break;
                } else {
                    i++;
                }
            }
            adSlotManager.secondaryAd.destroy();
            adSlotManager.secondaryAd = null;
        }
    }

    /**
     * The loading indicator appears first, and the display of adInstance is handed, along with the
     * callback, to ShowAdOrPingTask, posted on the activity's handler to run 300 ms later.
     */
    public static void showAd(AdSlotManager adSlotManager, MainActivity mainActivity, AdInstance adInstance, BooleanCallback booleanCallback) {
        Objects.requireNonNull(adSlotManager);
        AnalyticsLogger.setFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        mainActivity.showLoading(mainActivity.getString(R.string.mb), StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainActivity.handler.postDelayed(new ShowAdOrPingTask(mainActivity, adInstance, booleanCallback), 300);
    }

    /**
     * result is only passed through: it reaches the callback directly when ads are disabled or
     * blocked by the event rule, and otherwise goes to AdFallbackSubscriber.
     */
    public static void showPreparedAd(AdSlotManager adSlotManager, MainActivity mainActivity, BooleanCallback booleanCallback, boolean result) {
        boolean canShowAd;
        Objects.requireNonNull(adSlotManager);
        if (MiscUtil.isNoAD(mainActivity)) {
            booleanCallback.onResult(result);
            return;
        }
        // The list is read under the tracker's lock so the last two entries are checked together.
        // For example, events ending PAGE_WITH_AD, INTERSITIAL_AD block the ad, while a list of
        // one event always allows it.
        synchronized (AdEventTracker.INSTANCE) {
            List<AdEvent> events = AdEventTracker.events;
            // No ad when the last interstitial directly followed another ad
            canShowAd = events.size() < 2 || !(events.get(events.size() - 1).type == AdType.INTERSITIAL_AD && (events.get(events.size() - 2).type == AdType.PAGE_WITH_AD || events.get(events.size() - 2).type == AdType.INTERSITIAL_AD));
        }
        if (canShowAd) {
            AdManager adManager = AdManager.getInstance();
            String adKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            Observable adSingle = null;
            // The lookup runs under AdManager's monitor. A prepared ad is loaded on the io
            // scheduler with a 5-second limit, after which the error observable takes over, and
            // the outcome arrives on the main thread; without one, the subscriber gets an
            // immediate error.
            synchronized (adManager) {
                if (adManager.preparedAds.containsKey(adKey)) {
                    AdManager.LoadedAd loadedAd = adManager.preparedAds.get(adKey);
                    adSingle = Observable.create(new AdLoadCallable(adManager, loadedAd)).timeout(5L, TimeUnit.SECONDS, Observable.error(new Exception("ad load time out"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                } else {
                    adSingle = Observable.error(new Exception("no ad prepared"));
                }
            }
            adSingle.subscribe(new AdFallbackSubscriber(adSlotManager, mainActivity, booleanCallback, result));
        } else {
            booleanCallback.onResult(result);
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the first index whose ad is null, or -1 when every slot is occupied; the load
     * methods stop on -1.
     */
    public final int findFreeSlot() {
        for (int i = 0; i < this.slots.size(); i++) {
            if (this.slots.get(i).second == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The pair is rebuilt because Pair is immutable, keeping the slot's ad unit id; passing null
     * frees the slot.
     */
    public final void setSlotAd(int i, AdInstance adInstance) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Objects.toString(adInstance);
        Pair<String, AdInstance> pair = this.slots.get(i);
        this.slots.set(i, new Pair<>(pair.first, adInstance));
    }

    /**
     * Missing or failed ads count as expired, an ad still loading never does, and a loaded ad
     * expires only by age. Example: loadTime 1,000,000 and a current time of 15,400,001 give an
     * age of 14,400,001 ms, just over the limit, so the ad is expired.
     */
    public final boolean isExpired(AdInstance adInstance, long loadTime) {
        if (adInstance == null) {
            return true;
        }
        if (adInstance.isFailed()) {
            return true;
        }
        if (!adInstance.isLoaded()) {
            return false;
        }
        // A loaded ad is treated as expired after four hours
        if (loadTime > 0 && System.currentTimeMillis() - loadTime > 14400000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
        return false;
    }

    /**
     * The loop does not stop at a match, so if several slots hold the same reference, the last one
     * is freed; nothing happens when no slot holds it.
     */
    public final void removeAd(AdInstance adInstance) {
        int i = -1;
        for (int index = 0; index < this.slots.size(); index++) {
            if (this.slots.get(index).second == adInstance) {
                i = index;
            }
        }
        if (i < 0) {
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        setSlotAd(i, null);
    }

    /**
     * Keeps a primary ad that is showing, loaded or still loading; an expired one is first removed
     * from its slot and destroyed. A new ad is created only if the native check passes and a slot
     * is free.
     */
    public void loadPrimaryAd(Context context) {
        if (MiscUtil.isNoAD(context)) {
            return;
        }
        AdInstance currentAd = this.primaryAd;
        if (currentAd != null) {
            if (currentAd.isShowing()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            if (isExpired(this.primaryAd, this.primaryLoadTime)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                removeAd(this.primaryAd);
                this.primaryAd.destroy();
                this.primaryAd = null;
            } else if (this.primaryAd.isLoaded() || this.primaryAd.loading) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
        }
        if (!NativeApi.doNativeCheck()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        int slotIndex = findFreeSlot();
        if (slotIndex < 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String adUnitId = this.slots.get(slotIndex).first;
        PreloadedAd preloadedAd = new PreloadedAd(adUnitId);
        // The slot is claimed before loading starts, so a secondary load that follows sees it
        // occupied and takes the other slot.
        this.primaryAd = preloadedAd;
        setSlotAd(slotIndex, preloadedAd);
        // Load failure, show failure and dismissal all release the ad and its slot so the next
        // loadPrimaryAd can start over; a successful load records the time isExpired uses.
        InterstitialListener interstitialListener = new InterstitialListener() {
            @Override
            public void onShowFailed(AdInstance ad, Object error) {
                AdSlotManager.releasePrimaryAd(AdSlotManager.this);
            }

            @Override
            public void onShown(AdInstance ad) {
            }

            @Override
            public void onDismissed(AdInstance ad) {
                AdSlotManager.releasePrimaryAd(AdSlotManager.this);
            }

            @Override
            public void onLoaded(AdInstance ad) {
                AdSlotManager.this.primaryLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onLoadFailed(AdInstance ad, Object error) {
                AdSlotManager.releasePrimaryAd(AdSlotManager.this);
                AdSlotManager.this.primaryLoadTime = 0L;
            }
        };
        // The listener is assigned under the ad's own monitor, before load is called.
        AdInstance newAd = this.primaryAd;
        synchronized (newAd) {
            newAd.listener = interstitialListener;
        }
        this.primaryAd.load(context);
    }

    /**
     * Mirrors loadPrimaryAd for the secondary ad and its load time, but makes no native check
     * before creating the ad.
     */
    public void loadSecondaryAd(Context context) {
        if (MiscUtil.isNoAD(context)) {
            return;
        }
        AdInstance currentAd = this.secondaryAd;
        if (currentAd != null) {
            if (currentAd.isShowing()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            if (isExpired(this.secondaryAd, this.secondaryLoadTime)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                removeAd(this.secondaryAd);
                this.secondaryAd.destroy();
                this.secondaryAd = null;
            } else if (this.secondaryAd.isLoaded() || this.secondaryAd.loading) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
        }
        int slotIndex = findFreeSlot();
        if (slotIndex < 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String adUnitId = this.slots.get(slotIndex).first;
        PreloadedAd preloadedAd = new PreloadedAd(adUnitId);
        this.secondaryAd = preloadedAd;
        setSlotAd(slotIndex, preloadedAd);
        InterstitialListener interstitialListener = new InterstitialListener() {
            @Override
            public void onLoaded(AdInstance ad) {
                AdSlotManager.this.secondaryLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onShowFailed(AdInstance ad, Object error) {
                AdSlotManager.releaseSecondaryAd(AdSlotManager.this);
            }

            @Override
            public void onLoadFailed(AdInstance ad, Object error) {
                AdSlotManager.releaseSecondaryAd(AdSlotManager.this);
                AdSlotManager.this.secondaryLoadTime = 0L;
            }

            @Override
            public void onShown(AdInstance ad) {
            }

            @Override
            public void onDismissed(AdInstance ad) {
                AdSlotManager.releaseSecondaryAd(AdSlotManager.this);
            }
        };
        AdInstance newAd = this.secondaryAd;
        synchronized (newAd) {
            newAd.listener = interstitialListener;
        }
        this.secondaryAd.load(context);
    }

    /** The interstitial the home screen waits for: the one preload loads. */
    public AdInstance currentAd = null;

    /**
     * primaryAd may still be null afterwards, for example when ads are disabled or no slot is
     * free, and then null is stored in both places; a kept existing primary ad is stored as is.
     */
    public void preload(Context context) {
        loadPrimaryAd(context);
        currentAd = primaryAd;
        SplashAdHolder.INSTANCE.ad = currentAd;
    }
}
