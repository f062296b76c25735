/*
 * Picks which interstitial to show once a load signal arrives, using the two ad slots held by
 * AdSlotManager. A next item tries the primary ad, then the secondary. If the secondary is still
 * loading and time remains, it waits on the secondary's load future with a timeout and hands the
 * outcome to InterstitialReadyHandler. Otherwise it falls back to AdSlotManager.showPreparedAd. An
 * error skips the primary and tries only the secondary before the same fallback. Each branch logs
 * an analytics event, and nothing happens once the activity is finishing.
 */
package app.ads2;

import app.ads.AdInstance;
import app.startup.StringDecoder;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class InterstitialLoadSubscriber extends SimpleObserver
{

    public final MainActivity activity;
    public final BooleanCallback callback;
    /**
     * A System.currentTimeMillis() reading, because the wait budget in onNext subtracts it from
     * that clock.
     */
    public final long startTime;
    public final AdSlotManager parent;

    public InterstitialLoadSubscriber(AdSlotManager adSlotManager, MainActivity mainActivity, BooleanCallback booleanCallback, long startMillis)
    {
        parent = adSlotManager;
        activity = mainActivity;
        callback = booleanCallback;
        startTime = startMillis;
    }

    @Override
    public void onError(Throwable throwable)
    {
        Objects.requireNonNull(throwable);
        if (activity.isFinishing())
        {
            return;
        }
        // An ad is usable only when it exists, reports ready and has not expired. The same three
        // checks guard every showAd call in this class.
        if (parent.secondaryAd != null && parent.secondaryAd.isReady() && !parent.secondaryAd.isExpired())
        {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            AdSlotManager.showAd(parent, activity, parent.secondaryAd, callback);
            return;
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        AdSlotManager.showPreparedAd(parent, activity, callback, false);
    }

    @Override
    public void onNext(Object obj)
    {
        if (activity.isFinishing())
        {
            return;
        }
        // The primary slot is tried first, so when both are ready the primary wins.
        if (parent.primaryAd != null && parent.primaryAd.isReady() && !parent.primaryAd.isExpired())
        {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            AdSlotManager.showAd(parent, activity, parent.primaryAd, callback);
            return;
        }
        if (parent.secondaryAd != null && parent.secondaryAd.isReady() && !parent.secondaryAd.isExpired())
        {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            AdSlotManager.showAd(parent, activity, parent.secondaryAd, callback);
            return;
        }
        AdInstance secondary = parent.secondaryAd;
        // At this point no slot is ready. A secondary that exists, has not expired and is not
        // already showing may still finish loading, so it is worth waiting for.
        if (secondary != null && !secondary.isExpired() && !parent.secondaryAd.isShowing())
        {
            long elapsed = System.currentTimeMillis() - startTime;
            // Still early enough: wait for the secondary ad until 4 s after the start, then time out
            if (elapsed <= 3500L && parent.secondaryAd.getLoadFuture() != null)
            {
                // The timeout is what remains of a 4000 ms budget. A start 1200 ms ago leaves 2800
                // ms, and the 3500 ms cutoff always leaves at least 500 ms. The future is awaited
                // on the io scheduler and its result or the TimeoutException is delivered on the
                // main thread.
                Observable.fromFuture(parent.secondaryAd.getLoadFuture())
                        .timeout(4000L - elapsed, TimeUnit.MILLISECONDS,
                                Observable.error(new TimeoutException(StringDecoder.decode(new byte[] {}, new byte[] {}))))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new InterstitialReadyHandler(this));
                return;
            }
            // Either too much time has passed or there is no load future to wait on, so the code
            // logs this case and falls through to the fallback.
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        } else
        {
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        // The fallback is shared by both no-wait branches and passes false as its last argument,
        // as onError does.
        AdSlotManager.showPreparedAd(parent, activity, callback, false);
    }
}
