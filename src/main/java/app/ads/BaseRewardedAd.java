/*
 * Holds one rewarded ad together with the network it came from, and shows it. Load callbacks store
 * the result through setAd, which sets the network tag, and then signal loadingState. show
 * dispatches on that tag, and only ADMOB leads to showAd. Reads and writes of ad and adType hold
 * the instance lock.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.fenralin.ad.AdNetwork;

import app.ads2.ResultSubject;

public abstract class BaseRewardedAd {
    public Object ad = null; //maybe be null (not loading or fail)!!!!!
    public AdNetwork adType = AdNetwork.UNKNOWN;
    public ResultSubject loadingState;

    /**
     * Takes the ad under the lock, casts it to RewardedAd and does nothing if none is stored; the
     * earned reward is forwarded to listener.
     */
    public final void showAd(Activity activity) {
        RewardedAd rewardedAd;
        synchronized (this) {
            rewardedAd = (com.google.android.gms.ads.rewarded.RewardedAd) ad;
        }
        if (rewardedAd != null) {
            RewardedAd current;
            synchronized (this) {
                current = (com.google.android.gms.ads.rewarded.RewardedAd) ad;
            }
            current.show(
                    activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The listener is read when the reward arrives, not when show is
                            // called; with a null listener the reward is dropped.
                            RewardedListener listener = BaseRewardedAd.this.listener;
                            if (listener != null)
                                listener.onRewarded(rewardItem);
                        }
                    });
        }
    }

    public RewardedListener listener;

    public ServerSideVerificationOptions serverSideOptions = null;

    /**
     * Null clears the ad and resets adType. A non-null value that is not a RewardedAd is still
     * stored but tagged UNKNOWN, so show then throws.
     */
    public synchronized void setAd(Object value) {
        if (value == null) {
            ad = null;
            adType = AdNetwork.UNKNOWN;
            return;
        }
        adType = value instanceof RewardedAd ? AdNetwork.ADMOB : AdNetwork.UNKNOWN;
        ad = value;
    }

    /** Stores value tagged with its network; null resets adType to UNKNOWN. */
    public synchronized void setAd(AdNetwork network, Object value) {
        ad = value;
        adType = value == null ? AdNetwork.UNKNOWN : network;
    }

    public abstract void loadAd(Activity activity, Bundle extras);

    public BaseRewardedAd() {
        super();
        this.loadingState = new ResultSubject<>();

        SystemClock.elapsedRealtime();
    }

    /**
     * UNKNOWN, which is the tag after a clear or a failed load, throws instead of silently showing
     * nothing.
     */
    public synchronized void show(Activity activity) {
        switch (adType) {
            case ADMOB: {
                this.showAd(activity);
                break;
            }
            case UNKNOWN: {
                throw new UnsupportedOperationException("should not happend");
            }
        }
    }


}
