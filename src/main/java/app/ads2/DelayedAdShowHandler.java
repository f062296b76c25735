/*
 * Chooses which interstitial to show once an upstream Boolean signal arrives or fails. It prefers
 * a loaded primary ad, then a loaded secondary ad, then a bounded wait for a secondary ad still
 * loading, and last the prepared ad through showPreparedAd with a false result. The wait is
 * measured from startTime, so the decision ends about seven seconds after it. AdReadyHandler
 * handles the result of that wait through this handler's fields, and nothing is shown once the
 * activity is finishing.
 */
package app.ads2;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;

import app.ads.AdInstance;
import app.startup.StringDecoder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DelayedAdShowHandler extends SimpleObserver<Boolean> {
    public final MainActivity activity;
    public final BooleanCallback callback;
    public final AdSlotManager manager;
    /**
     * A System.currentTimeMillis value marking when the wait began; onNext measures elapsed time
     * from it.
     */
    public final long startTime;

    public DelayedAdShowHandler(AdSlotManager adSlotManager, MainActivity mainActivity, BooleanCallback booleanCallback, long startTime) {
        this.manager = adSlotManager;
        this.activity = mainActivity;
        this.callback = booleanCallback;
        this.startTime = startTime;
    }

    @Override
    public void onError(Throwable error) {
        Objects.requireNonNull(error);
        if (this.activity.isFinishing()) {
            return;
        }
        // On error the primary ad is not considered: a loaded, non-failed secondary ad is shown,
        // and otherwise the prepared-ad fallback runs.
        AdInstance adInstance = this.manager.secondaryAd;
        if (adInstance == null || !adInstance.isLoaded() || this.manager.secondaryAd.isFailed()) {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdSlotManager.showPreparedAd(this.manager, this.activity, this.callback, false);
            return;
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdSlotManager adSlotManager = this.manager;
        AdSlotManager.showAd(adSlotManager, this.activity, adSlotManager.secondaryAd, this.callback);
    }

    @Override
    public void onNext(Boolean bool) {
        if (this.activity.isFinishing()) {
            return;
        }
        if (this.manager.primaryAd == null || !this.manager.primaryAd.isLoaded() || this.manager.primaryAd.isFailed()) {
            AdInstance adInstance = this.manager.secondaryAd;
            if (adInstance != null && adInstance.isLoaded() && !this.manager.secondaryAd.isFailed()) {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdSlotManager adSlotManager = this.manager;
                AdSlotManager.showAd(adSlotManager, this.activity, adSlotManager.secondaryAd, this.callback);
                return;
            }
            AdInstance secondaryAd = this.manager.secondaryAd;
            // A missing, failed or already used secondary ad cannot be waited for, so the fallback
            // runs at once.
            if (secondaryAd == null || secondaryAd.isFailed() || this.manager.secondaryAd.isUsed()) {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                long elapsed = System.currentTimeMillis() - this.startTime;
                // Past 6500 ms, less than 500 ms of the seven-second budget would remain, so the
                // wait is skipped; a missing load future also leaves nothing to wait on.
                if (elapsed > 6500 || this.manager.secondaryAd.getLoadFuture() == null) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Wait for the secondary ad to finish loading, at most seven seconds after start
                    Observable.fromFuture(this.manager.secondaryAd.getLoadFuture()).timeout(7000 - elapsed, TimeUnit.MILLISECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{})))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdReadyHandler(this));
                    return;
                }
            }
            // Both no-wait branches above end here with a false result.
            AdSlotManager.showPreparedAd(this.manager, this.activity, this.callback, false);
            return;
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdSlotManager.showAd(this.manager, this.activity, this.manager.primaryAd, this.callback);
    }
}
