package app.ads2;

import android.os.SystemClock;

import app.ads.BaseRewardedAd;
import app.ads.RewardedInterstitialFactory;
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

    public final long timeoutSeconds;

    public final Runnable completeAction;

    public AdRewardRunnable(RewardManager rewardManager, BaseActivity baseActivity, ClientIdentity identity, Runnable firstAction, boolean enabled, Runnable secondAction, long timeoutSeconds, Runnable completeAction) {
        this.rewardManager = rewardManager;
        this.activity = baseActivity;
        this.identity = identity;
        this.firstAction = firstAction;
        this.enabled = enabled;
        this.secondAction = secondAction;
        this.timeoutSeconds = timeoutSeconds;
        this.completeAction = completeAction;
    }

    @Override
    public final void run() {
        long timeoutSeconds;
        RewardManager rewardManager = this.rewardManager;
        BaseActivity baseActivity = this.activity;
        ClientIdentity identity = this.identity;
        Runnable firstAction = this.firstAction;
        boolean enabled = this.enabled;
        Runnable secondAction = this.secondAction;
        timeoutSeconds = this.timeoutSeconds;
        Runnable completeAction = this.completeAction;
        Objects.requireNonNull(rewardManager);
        baseActivity.showLoading(baseActivity.getString(R.string.mb), baseActivity.getString(R.string.fl));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String verificationData = identity.getVerificationData();
        if (RewardedInterstitialFactory.instance == null) {
            RewardedInterstitialFactory.instance = new RewardedInterstitialFactory();
        }
        RewardedInterstitialFactory factory = RewardedInterstitialFactory.instance;
        String unitId = StringDecoder.decode(new byte[]{}, new byte[]{});
        Objects.requireNonNull(factory);
        RewardedInterstitialUnit adUnit = new RewardedInterstitialUnit(unitId);
        synchronized (adUnit) {
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            builder.setUserId(verificationData);
            adUnit.serverSideOptions = builder.build();
        }
        ResultSubject subject = new ResultSubject<>();
        adUnit.loadAd(baseActivity, null);
        BaseRewardedAd baseAd = adUnit;
        RewardedAdResultCallback rewardedAdResultCallback = new RewardedAdResultCallback(rewardManager, elapsedRealtime, subject, baseActivity, firstAction, enabled, secondAction);
        synchronized (baseAd) {
            baseAd.listener = rewardedAdResultCallback;
        }
        Observable.fromFuture(subject)
                .timeout(timeoutSeconds, TimeUnit.SECONDS, Observable.error(new TimeoutException(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdCompleteSubscriber(rewardManager, baseActivity, baseAd, completeAction));
    }
}
