/*
 * Loads a rewarded video for one fixed ad unit.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Rewarded video for one ad unit.
 */
public class RewardedAdUnit extends BaseRewardedAd {
    public final String adUnitId;

    public RewardedAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void loadAd(Activity activity, Bundle extras) {
        // The load task runs on the calling thread, and extras is not used.
        new RewardedLoadTask(this, activity, adUnitId).run();
    }
}
