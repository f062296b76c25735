/*
 * Shows a loading indicator, builds a rewarded interstitial ad unit tagged with the client's
 * verification data as its server-side user id, starts loading it and waits for the outcome. The
 * load result arrives through a RewardedAdResultCallback that is given the same ResultSubject the
 * waiting stream reads. An Observable built from that subject hands the result, or a
 * TimeoutException after timeoutSeconds, to an AdCompleteSubscriber on the main thread. The
 * actions and the flag passed to the constructor are passed on to those two callbacks unchanged.
 */
package app.ads2;

import android.os.SystemClock;

import app.ads.BaseRewardedAd;
import app.ads.RewardedInterstitialUnit;
import app.common.ClientIdentity;
import app.startup.StringDecoder;
import app.base.BaseActivity;

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.fenralin.free.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class AdRewardRunnable implements Runnable {
    public final RewardManager rewardManager;

    public final BaseActivity activity;

    public final ClientIdentity identity;

    public final Runnable firstAction;

    public final boolean enabled;

    public final Runnable secondAction;

    /**
     * Seconds to wait for the ad result before the stream ends with a TimeoutException instead.
     */
    public final long timeoutSeconds;

    public final Runnable completeAction;

    public AdRewardRunnable(RewardManager rewardManager, BaseActivity activity, ClientIdentity identity, Runnable firstAction, boolean enabled, Runnable secondAction, long timeoutSeconds, Runnable completeAction) {
        this.rewardManager = rewardManager;
        this.activity = activity;
        this.identity = identity;
        this.firstAction = firstAction;
        this.enabled = enabled;
        this.secondAction = secondAction;
        this.timeoutSeconds = timeoutSeconds;
        this.completeAction = completeAction;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(rewardManager);
        activity.showLoading(activity.getString(R.string.mb), activity.getString(R.string.fl));
        // Monotonic start time of this attempt, unaffected by wall-clock changes, given to the
        // result callback along with the subject it reports to.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String verificationData = identity.getVerificationData();
        String unitId = StringDecoder.decode(new byte[]{}, new byte[]{});
        RewardedInterstitialUnit adUnit = new RewardedInterstitialUnit(unitId);
        // The verification options are written while holding the unit's own lock, the same lock
        // taken below when the listener is attached.
        synchronized (adUnit) {
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            builder.setUserId(verificationData);
            adUnit.serverSideOptions = builder.build();
        }
        ResultSubject<Boolean> subject = new ResultSubject<>();
        adUnit.loadAd(activity, null);
        BaseRewardedAd baseAd = adUnit;
        RewardedAdResultCallback rewardedAdResultCallback = new RewardedAdResultCallback(rewardManager, elapsedRealtime, subject, activity, firstAction, enabled, secondAction);
        synchronized (baseAd) {
            baseAd.listener = rewardedAdResultCallback;
        }
        // fromFuture blocks the subscribing thread until the subject completes, so subscribeOn(io)
        // keeps that wait off the main thread, and observeOn moves the result or timeout error
        // back to the main thread where the subscriber uses the activity.
        Observable.fromFuture(subject)
                .timeout(timeoutSeconds, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdCompleteSubscriber(rewardManager, activity, baseAd, completeAction));
    }
}
