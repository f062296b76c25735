package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.fenralin.ad.AdNetwork;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Rewarded interstitial for one ad unit. It shows as a RewardedInterstitialAd, with the reward
 * passed on through UserRewardListener.
 */
public class RewardedInterstitialUnit extends BaseRewardedAd {
    public final String adUnitId;

    public RewardedInterstitialUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void loadAd(Activity activity, Bundle extras) {
        new RewardedInterstitialLoadTask(this, activity, adUnitId).run();
    }

    /** Like BaseRewardedAd.show, only a loaded ad may be shown. */
    @Override
    public synchronized void show(Activity activity) {
        if (adType != AdNetwork.ADMOB) {
            throw new UnsupportedOperationException("no loaded ad");
        }
        ((RewardedInterstitialAd) ad).show(activity, new UserRewardListener(this));
    }
}
