/*
 * Callbacks for a rewarded ad's load, show, dismissal and earned reward. None of them receives the
 * ad itself.
 */
package app.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardedListener {

    void onLoaded();

    void onLoadFailed(Object error);

    void onDismissed();

    void onShowFailed(Object error);

    void onShown();

    void onRewarded(RewardItem rewardItem);
}
